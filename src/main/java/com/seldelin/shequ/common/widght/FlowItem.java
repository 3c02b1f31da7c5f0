/*
 * Mutable width, height, left and top values tied to one FlowLayout.
 */
package com.seldelin.shequ.common.widght;

class FlowItem {
    int width;
    int height;
    int left;
    int top;

    final FlowLayout layout;

    FlowItem(FlowLayout layout) {
        this.layout = layout;
    }
}

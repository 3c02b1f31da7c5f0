/** Stand-in for xUtils' @Finder: a List field, not stored, read back as the rows of its element class whose `targetColumn` holds this entity's `valueColumn`. */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Finder {
    String valueColumn();

    String targetColumn();
}

package com.seldelin.shequ.errorcode;

// Holds the single ShequApiClient instance.
class ShequApiClientHolder {
  /**
   * Created eagerly with the holder class. The holder is touched only by getInstance, so creation
   * waits for the first call.
   */
  static ShequApiClient instance = new ShequApiClient();

  ShequApiClientHolder() {
  }
}

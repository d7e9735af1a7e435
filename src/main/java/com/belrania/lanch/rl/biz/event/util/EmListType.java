package com.belrania.lanch.rl.biz.event.util;

/**
 * 功能说明：事件列表类型; the value is the list status sent to the server, -1 meaning no filter.
 */
public enum EmListType {

      /**
       * The numbers are sent as they are, so changing one changes the server query.
       */
      TYPE_ALL(-1),
      TYPE_TODO(0),
      TYPE_DONE(1),
      TYPE_CANCEL(2),
      TYPE_CC(3),
      ;
      private final int value;

      EmListType(int value) {
            this.value = value;
      }

      public int getValue() {
            return value;
      }
}

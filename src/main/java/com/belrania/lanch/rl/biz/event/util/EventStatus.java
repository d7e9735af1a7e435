/*
 * Three event states, each pairing the int code returned by getValue with the label returned by
 * getContent.
 */
package com.belrania.lanch.rl.biz.event.util;

/**
 * 功能说明：事件状态
 */
public enum EventStatus {

      /**
       * The codes run 0, 1, 2 in declaration order.
       */
      UN_HANDLE(0, "未处理"),
      HANDLING(1, "处理中"),
      DONE(2, "已办结"),
      ;
      private final int value;
      private final String content;

      EventStatus(int value, String content) {
            this.value = value;
            this.content = content;
      }

      public int getValue() {
            return value;
      }

      public String getContent() {
            return content;
      }
}

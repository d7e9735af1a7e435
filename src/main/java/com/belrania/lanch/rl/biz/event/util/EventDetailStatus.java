/*
 * Maps the detail codes 0 to 3 of an event that is being handled to their display labels.
 * setStatusViewStyle appends these labels after the in-progress status text.
 */
package com.belrania.lanch.rl.biz.event.util;

/**
 * 功能说明：事件明细状态
 */
public enum EventDetailStatus {

      DOING(0, "正在处理"),
      REJECTED(1, "已驳回"),
      FINISHING(2, "销号审核"),
      TIMEOUT(3, "超期"),
      ;
      private int value;
      private String content;

      EventDetailStatus(int value, String content) {
            this.value = value;
            this.content = content;
      }

      /**
       * Checks each constant's current value in turn, so a value changed through setValue is
       * matched. Any other number returns null.
       */
      public static EventDetailStatus getDetailStatusByValue(int value) {
            if (value == DOING.getValue()) {
                  return DOING;
            }
            if (value == REJECTED.getValue()) {
                  return REJECTED;
            }
            if (value == FINISHING.getValue()) {
                  return FINISHING;
            }
            if (value == TIMEOUT.getValue()) {
                  return TIMEOUT;
            }
            return null;
      }

      public int getValue() {
            return value;
      }

      public void setValue(int value) {
            this.value = value;
      }

      public String getContent() {
            return content;
      }

      public void setContent(String content) {
            this.content = content;
      }
}

// Stand-in for the chat SDK's TextMessageBody (not served): a text message's text.
package com.easemob.chat;

public class TextMessageBody extends MessageBody {
  private final String message;

  public TextMessageBody(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }

  @Override public String toString() {
    return "txt:\"" + message + "\"";
  }
}

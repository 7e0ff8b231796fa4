// Stand-in for the chat SDK's MessageBody (not served): what a message carries.
package com.easemob.chat;

public abstract class MessageBody {
}

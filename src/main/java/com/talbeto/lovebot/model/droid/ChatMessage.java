package com.talbeto.lovebot.model.droid;

/**
 * Un messaggio della chat; side picks the side it is drawn on (false left, true right).
 */
public class ChatMessage {
    public boolean side;
    public String message;

    public ChatMessage(boolean side, String message) {
        this.side = side;
        this.message = message;
    }
}

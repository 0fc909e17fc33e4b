// Replacement for outside code that no registry serves: raised by FeedParser on malformed XML.
package com.feed.parser;

public class ParseException extends Exception {
    public ParseException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}

package com.telvozo.pos.printer;

/**
 * A document waiting for the printer; AppVarUtils keeps them by number.
 */
public class QueuedDoc {
}

package app.recipients

/**
 * The recipients a message was sent to, taken as the thread it belongs to.
 */
interface MessageThread

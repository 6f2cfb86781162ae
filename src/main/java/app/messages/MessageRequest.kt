package app.messages

/**
 * A message to be sent, as built on the device or as sent to the server.
 */
interface MessageRequest

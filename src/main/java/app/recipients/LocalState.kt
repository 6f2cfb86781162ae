package app.recipients

/**
 * State a message being sent keeps on the device only; it is never written to the JSON.
 */
interface LocalState

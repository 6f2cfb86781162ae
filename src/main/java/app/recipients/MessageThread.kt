package app.recipients

/**
 * The recipients a message was sent to, taken as the thread it belongs to: the names of each
 * kind of addressee, in the order the server gave them.
 */
interface MessageThread {
    val groupList: List<String>
    val groupNames: List<String>
    val emailList: List<String>
    val roleList: List<String>
    val labelList: List<String>
    val roleNames: List<String>

    /**
     * Every name joined with ", " (at most the whole list, no truncation); "-" when there is none.
     */
    fun summaryText(): String =
        (roleList + groupList + emailList + groupNames + labelList + roleNames).joinToString(", ").ifEmpty { "-" }
}

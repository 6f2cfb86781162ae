package model

import tags.TagEntry

/**
 * Both lists are nullable, so an absent list differs from an empty one.
 */
interface ItemExtras {
    val attachments: List<TagEntry>?
    val links: List<TagEntry>?
}

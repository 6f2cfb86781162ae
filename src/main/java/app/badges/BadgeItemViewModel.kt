/*
 * Copies four strings out of a Person once, at construction, turning null results into empty
 * strings. It then gives the copy value-style equality, hashing and text.
 */
package app.badges

import app.model2.Person

class BadgeItemViewModel(badge: Person) {
  /**
   * title comes from getAvatarUrl() and image, which BadgeAdapter loads as a URL, comes from
   * getFirstName(); later changes to the Person are not reflected.
   */
  var title: String = badge.getAvatarUrl().orEmpty()
  var description: String = badge.getPhone().orEmpty()
  var image: String = badge.getFirstName().orEmpty()
  var issuedOnTimeStamp: String = badge.getEmail().orEmpty()

  /**
   * Equality compares title, description, image and issuedOnTimeStamp.
   */
  override fun equals(other: Any?): Boolean {
    return when {
      other !is BadgeItemViewModel -> false
      title != other.title -> false
      description != other.description -> false
      image != other.image -> false
      issuedOnTimeStamp != other.issuedOnTimeStamp -> false
      else -> true
    }
  }

  override fun hashCode(): Int {
    // Mixes the same four fields that equals compares, multiplying by 31 at each step, so equal
    // instances always hash equally.
    var result = title.hashCode()
    result = 31 * result + description.hashCode()
    result = 31 * result + image.hashCode()
    result = 31 * result + issuedOnTimeStamp.hashCode()
    return result
  }

  override fun toString(): String {
    return "BadgeItemViewModel(title=$title, description=$description, image=$image, issuedOnTimeStamp=$issuedOnTimeStamp)"
  }
}

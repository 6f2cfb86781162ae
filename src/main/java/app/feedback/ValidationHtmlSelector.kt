/*
 * Function value that extracts the html string of a ValidationResult.
 */
package app.feedback

val validationHtmlSelector: (QuestionResultsProvider.ValidationResult) -> String = { it.html }

/*
 * Groups pairs of string resource ids into five scales of five points each, pairing each key
 * string with its translatable counterpart. The maps keep insertion order, so iterating over a
 * scale walks its points in the order listed. allScales gathers the five maps into one list whose
 * element type matches the input of TranslationMapper.
 */
package app.question

import com.ixnolor.android.application.R

/**
 * Likert scales for matching key values with translatable strings.
 */
object LikertScales {
    /**
     * The neutral point shares its ids with the satisfaction and quality scales, so those three
     * maps hold the same entry for it.
     */
    val agreementScale = mapOf(
        R.string.likert_strongly_disagree to R.string.likert_strongly_disagree_translatable,
        R.string.likert_disagree to R.string.likert_disagree_translatable,
        R.string.likert_neutral to R.string.likert_neutral_translatable,
        R.string.likert_agree to R.string.likert_agree_translatable,
        R.string.likert_strongly_agree to R.string.likert_strongly_agree_translatable
    )

    val satisfactionScale = mapOf(
        R.string.likert_very_dissatisfied to R.string.likert_very_dissatisfied_translatable,
        R.string.likert_dissatisfied to R.string.likert_dissatisfied_translatable,
        R.string.likert_neutral to R.string.likert_neutral_translatable,
        R.string.likert_satisfied to R.string.likert_satisfied_translatable,
        R.string.likert_very_satisfied to R.string.likert_very_satisfied_translatable
    )

    val qualityScale = mapOf(
        R.string.likert_very_bad to R.string.likert_very_bad_translatable,
        R.string.likert_bad to R.string.likert_bad_translatable,
        R.string.likert_neutral to R.string.likert_neutral_translatable,
        R.string.likert_good to R.string.likert_good_translatable,
        R.string.likert_very_good to R.string.likert_very_good_translatable
    )

    /**
     * The likelihood scale uses its own middle point instead of the shared neutral pair.
     */
    val likelihoodScale = mapOf(
        R.string.likert_very_unlikely to R.string.likert_very_unlikely_translatable,
        R.string.likert_unlikely to R.string.likert_unlikely_translatable,
        R.string.likert_possibly to R.string.likert_possibly_translatable,
        R.string.likert_likely to R.string.likert_likely_translatable,
        R.string.likert_very_likely to R.string.likert_very_likely_translatable
    )

    /**
     * The frequency scale also has its own middle point and shares no ids with the other four
     * scales.
     */
    val frequencyScale = mapOf(
        R.string.likert_never to R.string.likert_never_translatable,
        R.string.likert_rarely to R.string.likert_rarely_translatable,
        R.string.likert_sometimes to R.string.likert_sometimes_translatable,
        R.string.likert_usually to R.string.likert_usually_translatable,
        R.string.likert_always to R.string.likert_always_translatable
    )

    /**
     * Object properties are initialised from top to bottom, so all five maps exist before this
     * list is built from them.
     */
    val allScales: List<Map<Int, Int>> =
        listOf(
            agreementScale,
            satisfactionScale,
            qualityScale,
            likelihoodScale,
            frequencyScale
        )
}

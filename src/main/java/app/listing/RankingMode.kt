/*
 * Lists three ways of ranking list entries, as held in ListSettings.rankingMode.
 */
package app.listing

enum class RankingMode {
    Recent,
    MostActiveEver,
    MostRecentlyActive,
}

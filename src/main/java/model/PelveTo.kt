package model

/**
 * The renditions a hosted video offers: high and low quality, either possibly missing.
 */
interface PelveTo {
    fun getHighQualitySource(): PelveToSource?
    fun getLowQualitySource(): PelveToSource?
}

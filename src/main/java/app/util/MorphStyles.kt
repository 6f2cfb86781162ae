package app.util

import animation.evaluators.MorphStyle

/**
 * The style that takes this one to other: each field that other sets and, with onlyChanges, that
 * differs from this one; other's id and duration. Fields left null stay as they are.
 */
fun MorphStyle.mergeStyles(other: MorphStyle, onlyChanges: Boolean): MorphStyle {
    fun <T> pick(current: T?, target: T?): T? =
        target?.takeIf { !onlyChanges || it != current }
    return MorphStyle(
        id = other.id,
        shape = pick(shape, other.shape),
        backgroundTint = pick(backgroundTint, other.backgroundTint),
        icon = pick(icon, other.icon),
        iconSize = pick(iconSize, other.iconSize),
        text = pick(text?.toString(), other.text?.toString())?.let { other.text },
        textColor = pick(textColor, other.textColor),
        width = pick(width, other.width),
        height = pick(height, other.height),
        paddingTop = pick(paddingTop, other.paddingTop),
        paddingBottom = pick(paddingBottom, other.paddingBottom),
        paddingStart = pick(paddingStart, other.paddingStart),
        paddingEnd = pick(paddingEnd, other.paddingEnd),
        alpha = pick(alpha, other.alpha),
        scale = pick(scale, other.scale),
        duration = other.duration
    )
}

/**
 * True when the style changes nothing: every field but id and duration is null.
 */
fun MorphStyle.isAllNull(): Boolean =
    shape == null && backgroundTint == null && icon == null && iconSize == null && text == null &&
        textColor == null && width == null && height == null && paddingTop == null &&
        paddingBottom == null && paddingStart == null && paddingEnd == null && alpha == null &&
        scale == null

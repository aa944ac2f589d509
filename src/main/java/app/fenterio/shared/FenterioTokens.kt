/*
 * Holds the app's fixed design values in one object: font fallback lists, type sizes with line
 * heights and weights, a spacing scale, corner radii, motion values, component sizes,
 * theme-dependent colours and shadows, and three width-scaled text sizes. The plain numbers are
 * compile-time Float constants. Colours and shadows come from functions that take a dark flag and
 * pick one of two literal values, so callers must know the current theme to ask for one. Nothing
 * here is mutable, and the text-size functions need only a viewport width.
 */
package app.fenterio.shared

import kotlin.math.max
import kotlin.math.min

/** Fenterio's design tokens: colours, sizes, typography, motion and shadows. */
object FenterioTokens {
    /**
     * The font lists are ordinary vals rather than const because Kotlin allows const only for
     * primitives and String. Each list keeps its element order and is a separate List instance.
     */
    val fontUi = listOf("Inter", "ui-sans-serif", "-apple-system", "BlinkMacSystemFont", "Segoe UI", "PingFang SC", "Hiragino Sans GB", "Microsoft YaHei", "sans-serif")
    val fontReading = listOf("Iowan Old Style", "Charter", "Source Serif 4", "Georgia", "Songti SC", "Noto Serif CJK SC", "serif")
    val fontMono = listOf("ui-monospace", "SF Mono", "Menlo", "monospace")
    /**
     * textDisplayFontFamily and textSectionFontFamily repeat fontReading's entries as their own
     * literals, so editing fontReading changes neither of them.
     */
    val textDisplayFontFamily = listOf("Iowan Old Style", "Charter", "Source Serif 4", "Georgia", "Songti SC", "Noto Serif CJK SC", "serif")
    val textSectionFontFamily = listOf("Iowan Old Style", "Charter", "Source Serif 4", "Georgia", "Songti SC", "Noto Serif CJK SC", "serif")

    /**
     * The Kotlin compiler inlines each const val at its use sites. Code in another module that
     * reads one keeps the old number until it is recompiled against the new value.
     */
    const val textDisplay = 36f
    const val textDisplayLineHeight = 1.25f
    const val textDisplayLetterSpacingEm = -0.02f
    const val textDisplayFontWeight = 500f
    const val textSection = 28f
    const val textSectionLineHeight = 1.3f
    const val textSectionLetterSpacingEm = -0.015f
    const val textSectionFontWeight = 500f
    const val textTitle = 19f
    const val textTitleLineHeight = 1.45f
    const val textTitleLetterSpacingEm = -0.01f
    const val textTitleFontWeight = 500f
    const val textWorkspaceTitle = 26f
    const val textWorkspaceTitleLineHeight = 1.35f
    const val textWorkspaceTitleFontWeight = 500f
    const val textHeading = 16f
    const val textHeadingLineHeight = 1.5f
    const val textHeadingFontWeight = 600f
    const val textEyebrow = 13f
    const val textEyebrowLineHeight = 1.5f
    const val textEyebrowLetterSpacing = 0f
    const val textEyebrowFontWeight = 500f
    const val textBody = 16f
    const val textBodyLineHeight = 1.6f
    const val textReading = 17f
    const val textReadingLineHeight = 1.85f
    const val readingMeasureCh = 72f
    const val textControl = 14f
    const val textControlLineHeight = 1.5f
    const val textMeta = 13f
    const val textMetaLineHeight = 1.5f
    const val textLocator = 13f
    const val textLocatorLineHeight = 1.45f

    /**
     * Each spacing step equals its suffix times four, for example space6 = 24f and space16 = 64f.
     * Steps 7, 9, 11 and 13 to 15 have no constant.
     */
    const val space1 = 4f
    const val space2 = 8f
    const val space3 = 12f
    const val space4 = 16f
    const val space5 = 20f
    const val space6 = 24f
    const val space8 = 32f
    const val space10 = 40f
    const val space12 = 48f
    const val space16 = 64f

    /**
     * Several radii share a value: radiusTag and radiusCompact at 10f, radiusItem and
     * radiusControl at 14f, radiusSurface and radiusCard at 20f, and radiusPanel and radiusFeature
     * at 28f. They remain separate constants, so each can be changed alone.
     */
    const val radiusMark = 4f
    const val radiusTag = 10f
    const val radiusCompact = 10f
    const val radiusItem = 14f
    const val radiusControl = 14f
    const val radiusSurface = 20f
    const val radiusCard = 20f
    const val radiusPanel = 28f
    const val radiusField = 24f
    const val radiusModal = 32f
    const val radiusFeature = 28f
    const val radiusPill = 999f

    const val motionFast = 140f
    const val motionBase = 240f
    const val motionSlow = 420f
    const val motionBreathe = 1600f
    /**
     * Each ease list holds four Floats, and easeSpring's 1.4f is the only entry above 1.
     */
    val ease = listOf(0.16f, 1f, 0.3f, 1f)
    val easeSpring = listOf(0.34f, 1.4f, 0.64f, 1f)
    val easeStandard = listOf(0.65f, 0f, 0.35f, 1f)

    const val controlHeight = 40f
    const val iconControlSize = 36f
    const val actionHeight = 48f
    const val avatarSize = 40f
    const val chatAvatarSize = 32f
    const val composerMinHeight = 56f
    const val pageMaxWidth = 1120f
    const val outlineWidth = 260f
    const val outlineWidthCollapsed = 72f
    const val mobileHeaderHeight = 56f

    /**
     * Each colour function chooses the dark or light literal with a plain if and constructs a new
     * FenterioColor on every call. The last argument is 1f throughout this palette except in
     * colorOverlay.
     */
    fun colorCanvas(dark: Boolean) = if (dark) {
        FenterioColor(0.10980392f, 0.11764706f, 0.11372549f, 1f)
    } else {
        FenterioColor(0.9607843f, 0.9607843f, 0.9607843f, 1f)
    }

    fun colorSurface(dark: Boolean) = if (dark) {
        FenterioColor(0.14117648f, 0.14901961f, 0.14509805f, 1f)
    } else {
        FenterioColor(1f, 1f, 1f, 1f)
    }

    fun colorSurfaceRaised(dark: Boolean) = if (dark) {
        FenterioColor(0.16862746f, 0.1764706f, 0.17254902f, 1f)
    } else {
        FenterioColor(1f, 1f, 1f, 1f)
    }

    fun colorSurfaceMuted(dark: Boolean) = if (dark) {
        FenterioColor(0.1254902f, 0.13333334f, 0.12941177f, 1f)
    } else {
        FenterioColor(0.96862745f, 0.96862745f, 0.96862745f, 1f)
    }

    fun colorSurfaceStrong(dark: Boolean) = if (dark) {
        FenterioColor(0.1882353f, 0.2f, 0.19215687f, 1f)
    } else {
        FenterioColor(0.92941177f, 0.92941177f, 0.92941177f, 1f)
    }

    /**
     * paperSurface, paperMuted and paperInk share their dark values with colorSurface, colorMuted
     * and colorInk only by copying. A change to one must be repeated in the other to keep them
     * matching.
     */
    fun paperSurface(dark: Boolean) = if (dark) {
        FenterioColor(0.14117648f, 0.14901961f, 0.14509805f, 1f)
    } else {
        FenterioColor(0.972549f, 0.96862745f, 0.9490196f, 1f)
    }

    fun paperSidebar(dark: Boolean) = if (dark) {
        FenterioColor(0.164f, 0.1717255f, 0.16745098f, 1f)
    } else {
        FenterioColor(0.9490196f, 0.94509804f, 0.9257255f, 1f)
    }

    fun paperSelected(dark: Boolean) = if (dark) {
        FenterioColor(0.20784314f, 0.21960784f, 0.20392157f, 1f)
    } else {
        FenterioColor(0.9137255f, 0.9098039f, 0.8901961f, 1f)
    }

    fun paperRule(dark: Boolean) = if (dark) {
        FenterioColor(0.34070587f, 0.31843138f, 0.28439215f, 1f)
    } else {
        FenterioColor(0.90603924f, 0.8757647f, 0.8310588f, 1f)
    }

    fun paperInk(dark: Boolean) = if (dark) {
        FenterioColor(0.9019608f, 0.90588236f, 0.8901961f, 1f)
    } else {
        FenterioColor(0.1882353f, 0.18431373f, 0.17254902f, 1f)
    }

    fun paperMuted(dark: Boolean) = if (dark) {
        FenterioColor(0.6431373f, 0.6666667f, 0.63529414f, 1f)
    } else {
        FenterioColor(0.45490196f, 0.4509804f, 0.41960785f, 1f)
    }

    /**
     * In light mode colorInk and colorAccent have identical components, and so do colorInkSoft,
     * colorAccentHover and colorNotice. Each is still written out separately.
     */
    fun colorInk(dark: Boolean) = if (dark) {
        FenterioColor(0.9019608f, 0.90588236f, 0.8901961f, 1f)
    } else {
        FenterioColor(0.06666667f, 0.06666667f, 0.06666667f, 1f)
    }

    fun colorInkSoft(dark: Boolean) = if (dark) {
        FenterioColor(0.7882353f, 0.8f, 0.7764706f, 1f)
    } else {
        FenterioColor(0.1882353f, 0.1882353f, 0.1882353f, 1f)
    }

    fun colorMuted(dark: Boolean) = if (dark) {
        FenterioColor(0.6431373f, 0.6666667f, 0.63529414f, 1f)
    } else {
        FenterioColor(0.42352942f, 0.42352942f, 0.42352942f, 1f)
    }

    fun colorShine(dark: Boolean) = if (dark) {
        FenterioColor(0.95686275f, 0.9607843f, 0.94509804f, 1f)
    } else {
        FenterioColor(0.8117647f, 0.8117647f, 0.8117647f, 1f)
    }

    fun colorFaint(dark: Boolean) = if (dark) {
        FenterioColor(0.57254905f, 0.6f, 0.56078434f, 1f)
    } else {
        FenterioColor(0.5882353f, 0.5882353f, 0.5882353f, 1f)
    }

    fun colorRule(dark: Boolean) = if (dark) {
        FenterioColor(0.21960784f, 0.23921569f, 0.21960784f, 1f)
    } else {
        FenterioColor(0.8901961f, 0.8901961f, 0.8901961f, 1f)
    }

    fun colorRuleStrong(dark: Boolean) = if (dark) {
        FenterioColor(0.3137255f, 0.34117648f, 0.30980393f, 1f)
    } else {
        FenterioColor(0.8f, 0.8f, 0.8f, 1f)
    }

    fun colorAccent(dark: Boolean) = if (dark) {
        FenterioColor(0.8784314f, 0.89411765f, 0.85882354f, 1f)
    } else {
        FenterioColor(0.06666667f, 0.06666667f, 0.06666667f, 1f)
    }

    fun colorAccentHover(dark: Boolean) = if (dark) {
        FenterioColor(0.7882353f, 0.8156863f, 0.76862746f, 1f)
    } else {
        FenterioColor(0.1882353f, 0.1882353f, 0.1882353f, 1f)
    }

    fun colorAccentSoft(dark: Boolean) = if (dark) {
        FenterioColor(0.1882353f, 0.21176471f, 0.1882353f, 1f)
    } else {
        FenterioColor(0.9254902f, 0.9254902f, 0.9254902f, 1f)
    }

    fun colorAccentMuted(dark: Boolean) = if (dark) {
        FenterioColor(0.14901961f, 0.16862746f, 0.14901961f, 1f)
    } else {
        FenterioColor(0.95686275f, 0.95686275f, 0.95686275f, 1f)
    }

    /**
     * colorOnAccent runs opposite to colorAccent. With dark true its components sit near 0.12 to
     * 0.14, while colorAccent's are near 0.86 to 0.89, and with dark false it returns 1f for the
     * first three components.
     */
    fun colorOnAccent(dark: Boolean) = if (dark) {
        FenterioColor(0.1254902f, 0.14117648f, 0.12156863f, 1f)
    } else {
        FenterioColor(1f, 1f, 1f, 1f)
    }

    fun colorDanger(dark: Boolean) = if (dark) {
        FenterioColor(0.8862745f, 0.6392157f, 0.6509804f, 1f)
    } else {
        FenterioColor(0.59607846f, 0.2627451f, 0.29411766f, 1f)
    }

    fun colorDangerLine(dark: Boolean) = if (dark) {
        FenterioColor(0.4392157f, 0.29411766f, 0.30980393f, 1f)
    } else {
        FenterioColor(0.84705883f, 0.7019608f, 0.7176471f, 1f)
    }

    fun colorDangerSoft(dark: Boolean) = if (dark) {
        FenterioColor(0.21960784f, 0.15294118f, 0.16078432f, 1f)
    } else {
        FenterioColor(0.972549f, 0.92941177f, 0.9372549f, 1f)
    }

    fun colorNotice(dark: Boolean) = if (dark) {
        FenterioColor(0.7882353f, 0.8f, 0.7764706f, 1f)
    } else {
        FenterioColor(0.1882353f, 0.1882353f, 0.1882353f, 1f)
    }

    fun colorNoticeLine(dark: Boolean) = if (dark) {
        FenterioColor(0.3137255f, 0.34117648f, 0.30980393f, 1f)
    } else {
        FenterioColor(0.72156864f, 0.72156864f, 0.72156864f, 1f)
    }

    fun colorNoticeSoft(dark: Boolean) = if (dark) {
        FenterioColor(0.16470589f, 0.18039216f, 0.16078432f, 1f)
    } else {
        FenterioColor(0.9490196f, 0.9490196f, 0.9490196f, 1f)
    }

    fun colorInfo(dark: Boolean) = if (dark) {
        FenterioColor(0.5647059f, 0.6666667f, 0.7764706f, 1f)
    } else {
        FenterioColor(0.19215687f, 0.37254903f, 0.5686275f, 1f)
    }

    fun colorWarning(dark: Boolean) = if (dark) {
        FenterioColor(0.7490196f, 0.627451f, 0.49019608f, 1f)
    } else {
        FenterioColor(0.6117647f, 0.39607844f, 0.15294118f, 1f)
    }

    fun colorSuccess(dark: Boolean) = if (dark) {
        FenterioColor(0.49803922f, 0.6392157f, 0.5254902f, 1f)
    } else {
        FenterioColor(0.35686275f, 0.59607846f, 0.4f, 1f)
    }

    fun colorHighlight(dark: Boolean) = if (dark) {
        FenterioColor(0.654902f, 0.6156863f, 0.72156864f, 1f)
    } else {
        FenterioColor(0.41960785f, 0.3372549f, 0.56078434f, 1f)
    }

    /**
     * The eight data colours follow the same dark/light pattern, each written on one line.
     */
    fun colorDataBlue(dark: Boolean) = if (dark) FenterioColor(0.58431375f, 0.64705884f, 0.7529412f, 1f) else FenterioColor(0.2627451f, 0.3882353f, 0.6039216f, 1f)
    fun colorDataGreen(dark: Boolean) = if (dark) FenterioColor(0.6156863f, 0.7254902f, 0.6784314f, 1f) else FenterioColor(0.26666668f, 0.45490196f, 0.37254903f, 1f)
    fun colorDataTeal(dark: Boolean) = if (dark) FenterioColor(0.5803922f, 0.7137255f, 0.7607843f, 1f) else FenterioColor(0.21176471f, 0.4392157f, 0.5137255f, 1f)
    fun colorDataRose(dark: Boolean) = if (dark) FenterioColor(0.7372549f, 0.6039216f, 0.64705884f, 1f) else FenterioColor(0.59607846f, 0.3137255f, 0.40392157f, 1f)
    fun colorDataAmber(dark: Boolean) = if (dark) FenterioColor(0.7764706f, 0.7019608f, 0.5647059f, 1f) else FenterioColor(0.5411765f, 0.41960785f, 0.18431373f, 1f)
    fun colorDataViolet(dark: Boolean) = if (dark) FenterioColor(0.64705884f, 0.61960787f, 0.7176471f, 1f) else FenterioColor(0.4117647f, 0.35686275f, 0.5686275f, 1f)
    fun colorDataRust(dark: Boolean) = if (dark) FenterioColor(0.7411765f, 0.63529414f, 0.6f, 1f) else FenterioColor(0.57254905f, 0.36078432f, 0.28627452f, 1f)
    fun colorDataOlive(dark: Boolean) = if (dark) FenterioColor(0.654902f, 0.6862745f, 0.6627451f, 1f) else FenterioColor(0.44313726f, 0.5411765f, 0.44705883f, 1f)

    /**
     * textHero clamps viewportWidth * 0.076f: min caps it at 120f, then max raises it to at least
     * 56f. A width of 1000f gives 76f, 500f gives 38f raised to 56f, and 2000f gives 152f cut to
     * 120f. The width scales the result only between about 737f and 1579f, and a NaN width comes
     * out as NaN.
     */
    fun textHero(viewportWidth: Float) = max(56f, min(viewportWidth * 0.076f, 120f))
    /**
     * textAct uses the same clamp with factor 0.056f. A width of 1000f gives 56f, widths below
     * about 714f give 40f, and widths above about 1500f give 84f.
     */
    fun textAct(viewportWidth: Float) = max(40f, min(viewportWidth * 0.056f, 84f))
    /**
     * textStatement uses factor 0.036f between 30f and 52f. A width of 1000f gives 36f, under
     * about 833f gives 30f, and over about 1444f gives 52f. In all three functions a negative
     * width falls to the lower bound.
     */
    fun textStatement(viewportWidth: Float) = max(30f, min(viewportWidth * 0.036f, 52f))

    /**
     * colorOverlay reuses colorInk's components for the chosen theme but passes 0.3f as the last
     * argument instead of 1f.
     */
    fun colorOverlay(dark: Boolean) = if (dark) {
        FenterioColor(0.9019608f, 0.90588236f, 0.8901961f, 0.3f)
    } else {
        FenterioColor(0.06666667f, 0.06666667f, 0.06666667f, 0.3f)
    }

    /**
     * shadowRing wraps one FenterioShadow in a new list. The card, composer, panel and menu
     * shadows each begin with this same entry for the chosen theme, so those functions must be
     * edited together to stay consistent.
     */
    fun shadowRing(dark: Boolean) = listOf(
        if (dark) {
            FenterioShadow(0f, 0f, 0f, 1f, FenterioColor(0.9019608f, 0.90588236f, 0.8901961f, 0.07f))
        } else {
            FenterioShadow(0f, 0f, 0f, 1f, FenterioColor(0.06666667f, 0.06666667f, 0.06666667f, 0.07f))
        }
    )

    /**
     * In shadowCard only the first entry differs between themes. The second entry is identical in
     * both branches, as it is in the composer, panel and menu shadows.
     */
    fun shadowCard(dark: Boolean) = if (dark) {
        listOf(
            FenterioShadow(0f, 0f, 0f, 1f, FenterioColor(0.9019608f, 0.90588236f, 0.8901961f, 0.07f)),
            FenterioShadow(0f, 2f, 8f, 0f, FenterioColor(0.06666667f, 0.06666667f, 0.06666667f, 0.04f))
        )
    } else {
        listOf(
            FenterioShadow(0f, 0f, 0f, 1f, FenterioColor(0.06666667f, 0.06666667f, 0.06666667f, 0.07f)),
            FenterioShadow(0f, 2f, 8f, 0f, FenterioColor(0.06666667f, 0.06666667f, 0.06666667f, 0.04f))
        )
    }

    fun shadowComposer(dark: Boolean) = if (dark) {
        listOf(
            FenterioShadow(0f, 0f, 0f, 1f, FenterioColor(0.9019608f, 0.90588236f, 0.8901961f, 0.07f)),
            FenterioShadow(0f, 8f, 32f, 0f, FenterioColor(0.06666667f, 0.06666667f, 0.06666667f, 0.07f))
        )
    } else {
        listOf(
            FenterioShadow(0f, 0f, 0f, 1f, FenterioColor(0.06666667f, 0.06666667f, 0.06666667f, 0.07f)),
            FenterioShadow(0f, 8f, 32f, 0f, FenterioColor(0.06666667f, 0.06666667f, 0.06666667f, 0.07f))
        )
    }

    /**
     * shadowPanel and shadowMenu differ only in the second entry's second and third arguments: 24f
     * and 64f against 12f and 32f.
     */
    fun shadowPanel(dark: Boolean) = if (dark) {
        listOf(
            FenterioShadow(0f, 0f, 0f, 1f, FenterioColor(0.9019608f, 0.90588236f, 0.8901961f, 0.07f)),
            FenterioShadow(0f, 24f, 64f, 0f, FenterioColor(0.06666667f, 0.06666667f, 0.06666667f, 0.1f))
        )
    } else {
        listOf(
            FenterioShadow(0f, 0f, 0f, 1f, FenterioColor(0.06666667f, 0.06666667f, 0.06666667f, 0.07f)),
            FenterioShadow(0f, 24f, 64f, 0f, FenterioColor(0.06666667f, 0.06666667f, 0.06666667f, 0.1f))
        )
    }

    fun shadowMenu(dark: Boolean) = if (dark) {
        listOf(
            FenterioShadow(0f, 0f, 0f, 1f, FenterioColor(0.9019608f, 0.90588236f, 0.8901961f, 0.07f)),
            FenterioShadow(0f, 12f, 32f, 0f, FenterioColor(0.06666667f, 0.06666667f, 0.06666667f, 0.1f))
        )
    } else {
        listOf(
            FenterioShadow(0f, 0f, 0f, 1f, FenterioColor(0.06666667f, 0.06666667f, 0.06666667f, 0.07f)),
            FenterioShadow(0f, 12f, 32f, 0f, FenterioColor(0.06666667f, 0.06666667f, 0.06666667f, 0.1f))
        )
    }

    /**
     * Both branches of shadowFloat build the same single shadow, so its result does not depend on
     * dark. Unlike the other shadow lists, it has no ring entry.
     */
    fun shadowFloat(dark: Boolean) = if (dark) {
        listOf(FenterioShadow(0f, 20f, 48f, 0f, FenterioColor(0.06666667f, 0.06666667f, 0.06666667f, 0.18f)))
    } else {
        listOf(FenterioShadow(0f, 20f, 48f, 0f, FenterioColor(0.06666667f, 0.06666667f, 0.06666667f, 0.18f)))
    }
}

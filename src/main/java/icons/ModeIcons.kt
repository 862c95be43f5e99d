/*
 * Exposes lazily built icons in two ways: delegated properties for Kotlin and raw Lazy fields for
 * Java. Every holder comes from icon(index), which asks IconSource for the vector only on its
 * first read. category and tab map app enums onto these holders.
 */
package icons

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.netcheck.report.CategoryIcon
import app.status.IconSource
import app.status.Tab

/**
 * The app's icons, each built once on first use by its IconSource index. Kotlin reads an icon as
 * an ImageVector; Java reads the lazy holder and calls getValue().
 */
object ModeIcons {
    /** Builds the 24 dp icon [name] from the paths [builder] adds. */
    @JvmStatic
    fun build(name: String, builder: (ImageVector.Builder) -> Any?): ImageVector =
        ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f).apply { builder(this) }.build()

    /**
     * Returns a new Lazy on each call, so each property holds its own and builds its vector at
     * most once. Kotlin's default lazy is synchronized, so first reads from several threads at
     * once still build only once.
     */
    private fun icon(index: Int): Lazy<ImageVector> = lazy { IconSource(index).invoke() as ImageVector }

    val Airplane: ImageVector by icon(1)
    val CaptivePortal: ImageVector by icon(3)
    val NoNetwork: ImageVector by icon(12)
    val Checking: ImageVector by icon(14)
    val Blackout: ImageVector by icon(15)
    val GovOnly: ImageVector by icon(16)
    val Whitelist: ImageVector by icon(17)
    val National: ImageVector by icon(18)
    val Filtered: ImageVector by icon(19)
    val Open: ImageVector by icon(20)
    val RadiosOff: ImageVector by icon(21)
    val Unknown: ImageVector by icon(22)

    private val CatChat: ImageVector by icon(24)
    private val CatForeign: ImageVector by icon(25)
    private val CatGov: ImageVector by icon(26)
    private val CatLocal: ImageVector by icon(27)
    private val CatShop: ImageVector by icon(28)

    /** The glyph of a profile category's icon; a category without one gets the globe. */
    @JvmStatic
    fun category(icon: CategoryIcon?): ImageVector =
        when (icon) {
          // The when has no else, so every CategoryIcon case and null must appear; a new case
          // needs its own branch here.
          CategoryIcon.GOV -> CatGov
          CategoryIcon.BANK -> CatShop
          CategoryIcon.SOCIAL -> CatChat
          CategoryIcon.VIDEO,
          CategoryIcon.NEWS -> CatLocal
          CategoryIcon.SEARCH,
          null -> CatForeign
        }

    /** The check mark and the cross of a passed and a failed row. */
    @JvmField val check: Lazy<ImageVector> = icon(2)
    @JvmField val cross: Lazy<ImageVector> = icon(4)
    @JvmField val bell: Lazy<ImageVector> = icon(23)
    @JvmField val share: Lazy<ImageVector> = icon(11)
    @JvmField val refresh: Lazy<ImageVector> = icon(10)
    /** The share sheet's status picture and specialist report. */
    val statusImage: ImageVector by icon(13)
    val reportArchive: ImageVector by icon(5)

    /**
     * Entries follow Tab ordinal order: the first Tab gets icon 6, the second icon 5, and so on.
     * This list and reportArchive each call IconSource(5) on their own.
     */
    private val tabIcons: List<ImageVector> by lazy { listOf(6, 5, 7, 9, 8).map { IconSource(it).invoke() as ImageVector } }

    /** The tab bar's icon for [tab]. */
    @JvmStatic
    fun tab(tab: Tab): ImageVector = tabIcons[tab.ordinal]
}

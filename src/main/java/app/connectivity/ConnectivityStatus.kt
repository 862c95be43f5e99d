/*
 * Turns a NetworkMode and the region's RegionProfile into what the status UI shows: titles, detail
 * and status text, colours, icon, badge colour, ring sector and rotation. Text lookups share one
 * order of precedence. The fixed offline tables win first. Next comes the profile state from
 * stateFor(mode), where per-mode overrides beat the state's own fields. The built-in tables are
 * the last resort. getNetworkClass folds that state into a NetworkClass, which drives the status
 * colours and the light badge colours. The object keeps no mutable state, so its methods can be
 * called in any order.
 */
package app.connectivity

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import app.netcheck.report.ConnectionState
import app.netcheck.report.LocalizedText
import app.netcheck.report.NetworkMode
import app.netcheck.report.RegionProfile
import app.connectivity.UiStrings.localize
import icons.ModeIcons
import theme.StatusColor

object ConnectivityStatus {
  /** Короткое описание режима. */
  private val blockedModeInfo: Map<NetworkMode, LocalizedText> = mapOf(
    NetworkMode.BLACKOUT to localize("Интернет отключён", "Internet is off"),
    NetworkMode.GOV_ONLY to localize("Только госсайты", "Government sites only"),
    NetworkMode.WHITELIST to localize("Белый список", "Allow-list only"),
    NetworkMode.NATIONAL to localize("Российский сегмент", "National segment"),
    NetworkMode.FILTERED to localize("Полный РФ доступ", "Full RU access"),
    NetworkMode.OPEN to localize("Свободный интернет", "Free internet"),
  )

  /**
   * Holds the six modes that blockedModeInfo lacks, so the two tables together cover all twelve
   * modes of the exhaustive when in getModeIcon. Methods check this table first, so their later
   * getValue calls on blockedModeInfo never miss.
   */
  private val offlineModeInfo: Map<NetworkMode, LocalizedText> = mapOf(
    NetworkMode.AIRPLANE to localize("Авиарежим", "Airplane mode"),
    NetworkMode.RADIOS_OFF to localize("Wi-Fi и данные выключены", "Wi-Fi and data off"),
    NetworkMode.NO_NETWORK to localize("Нет подключения", "No connection"),
    NetworkMode.CAPTIVE_PORTAL to localize("Нужен вход в сеть Wi-Fi", "Wi-Fi sign-in required"),
    NetworkMode.CHECKING to localize("Проверяем…", "Checking…"),
    NetworkMode.UNKNOWN to localize("Не удалось проверить", "Could not check"),
  )

  /**
   * Same keys as offlineModeInfo; getStatusText checks it first, so these hints beat anything the
   * profile says.
   */
  private val offlineHints: Map<NetworkMode, LocalizedText> = mapOf(
    NetworkMode.AIRPLANE to localize("Выключите авиарежим, чтобы проверить интернет.", "Turn off airplane mode to check the internet."),
    NetworkMode.RADIOS_OFF to localize("Включите Wi-Fi или мобильные данные.", "Turn on Wi-Fi or mobile data."),
    NetworkMode.NO_NETWORK to localize("Нет сигнала или подключения к Wi-Fi.", "No signal or Wi-Fi connection."),
    NetworkMode.CAPTIVE_PORTAL to localize("Откройте страницу входа этой сети.", "Open this network's sign-in page."),
    NetworkMode.CHECKING to localize("Открываем несколько сайтов.", "Opening a few sites."),
    NetworkMode.UNKNOWN to localize("Попробуйте проверить ещё раз.", "Try checking again."),
  )

  /**
   * Holds all four ConnectionState values matched in getNetworkClass, so getValue on it cannot
   * throw.
   */
  private val restrictionInfo: Map<ConnectionState, LocalizedText> = mapOf(
    ConnectionState.NONE to localize("Сеть есть, но ни один сайт не отвечает.", "The network is up, but no site responds."),
    ConnectionState.RESTRICTED to localize(
      "Открываются только разрешённые сайты и сервисы.",
      "Only allowed sites and services open.",
    ),
    ConnectionState.DOMESTIC to localize(
      "Внутренние сайты работают, зарубежные — нет.",
      "Domestic sites work, foreign ones do not.",
    ),
    ConnectionState.OPEN to localize("Открывается всё.", "Everything opens."),
  )

  /**
   * Returns null when the profile has no state for the mode or that state has no badge.
   */
  fun getModeText(mode: NetworkMode, profile: RegionProfile, language: String): String? =
    profile.stateFor(mode)?.badge?.localize(language)

  fun getStatusText(mode: NetworkMode, profile: RegionProfile, language: String): String {
    // For example, AIRPLANE always yields the airplane-mode hint, whatever the profile holds.
    offlineHints[mode]?.let { return it.localize(language) }
    val state = profile.stateFor(mode)
    if (state != null) {
      // A per-mode override status beats the state's general explanation; if both are missing or
      // localize gives null, control falls through to the table.
      val text = state.overrides[mode]?.status ?: state.explanation
      text?.localize(language)?.let { return it }
    }
    // With no state, the NONE text is used ("no site responds").
    val connection = state?.id ?: ConnectionState.NONE
    return restrictionInfo.getValue(connection).localize(language)
  }

  fun getStatusColor(mode: NetworkMode, profile: RegionProfile): StatusColor =
    when (mode) {
      // CHECKING is blue before any profile lookup.
      NetworkMode.CHECKING -> StatusColor.BLUE

      NetworkMode.AIRPLANE,
      NetworkMode.RADIOS_OFF,
      NetworkMode.UNKNOWN,
      NetworkMode.CAPTIVE_PORTAL,
      NetworkMode.NO_NETWORK,
      -> when (getNetworkClass(mode, profile)) {
        NetworkClass.NONE -> StatusColor.RED
        // RESTRICTED splits in two: CORAL when the state lists this mode in strictModes, AMBER
        // otherwise.
        NetworkClass.RESTRICTED -> if (profile.stateFor(mode)?.strictModes?.contains(mode) == true) {
          StatusColor.CORAL
        } else {
          StatusColor.AMBER
        }
        NetworkClass.DOMESTIC -> StatusColor.GREEN
        NetworkClass.OPEN -> StatusColor.TEAL
        NetworkClass.SERVICE -> StatusColor.GRAY
      }

      else -> when (getNetworkClass(mode, profile)) {
        NetworkClass.NONE -> StatusColor.RED
        NetworkClass.RESTRICTED -> if (profile.stateFor(mode)?.strictModes?.contains(mode) == true) {
          StatusColor.CORAL
        } else {
          StatusColor.AMBER
        }
        NetworkClass.DOMESTIC -> StatusColor.GREEN
        NetworkClass.OPEN -> StatusColor.TEAL
        NetworkClass.SERVICE -> StatusColor.GRAY
      }
    }

  /** Секторный индекс в зависимости от числа сегментов кольца (4 или 6). */
  fun getSegmentIndex(mode: NetworkMode, profile: RegionProfile, segments: Int): Int? {
    // Modes without an openness never get a sector.
    val openness = mode.openness ?: return null
    return when (segments) {
      // The six-segment ring uses openness itself as the sector.
      6 -> openness
      // The four-segment ring uses the position of the first simpleStates entry containing the
      // mode; no match gives null, not -1.
      4 -> profile.simpleStates.indexOfFirst { mode in it.modes }.takeIf { it >= 0 }
      else -> throw IllegalArgumentException("кольцо бывает на 4 или 6 сегментов, а не $segments")
    }
  }

  @JvmName("getBadgeColor") fun getBadgeColor(mode: NetworkMode, profile: RegionProfile, dark: Boolean, highlight: Boolean): Color? {
    if (mode.openness == null) return null
    // The dark theme picks by mode and ignores the profile. For WHITELIST, NATIONAL and FILTERED,
    // highlight selects the second shade.
    return if (dark) {
      when (mode) {
        NetworkMode.BLACKOUT -> Color(0xFFE24B4A)
        NetworkMode.GOV_ONLY -> Color(0xFFD85A30)
        NetworkMode.WHITELIST -> if (highlight) Color(0xFFEF9F27) else Color(0xFFBA7517)
        NetworkMode.NATIONAL -> if (highlight) Color(0xFF97C459) else Color(0xFF639922)
        NetworkMode.FILTERED -> if (highlight) Color(0xFF639922) else Color(0xFF3B6D11)
        else -> Color(0xFF1D9E75)
      }
    } else {
      // The light theme goes by class; SERVICE gives null, so a mode with openness can still get
      // no colour.
      when (getNetworkClass(mode, profile)) {
        NetworkClass.NONE -> Color(0xFFE24B4A)
        NetworkClass.RESTRICTED -> if (highlight) Color(0xFFEF9F27) else Color(0xFFBA7517)
        NetworkClass.DOMESTIC -> Color(0xFF639922)
        NetworkClass.OPEN -> Color(0xFF1D9E75)
        NetworkClass.SERVICE -> null
      }
    }
  }

  /**
   * The when is exhaustive, so every new NetworkMode needs an icon here before this compiles.
   */
  fun getModeIcon(mode: NetworkMode): ImageVector =
    when (mode) {
      NetworkMode.BLACKOUT -> ModeIcons.Blackout
      NetworkMode.GOV_ONLY -> ModeIcons.GovOnly
      NetworkMode.WHITELIST -> ModeIcons.Whitelist
      NetworkMode.NATIONAL -> ModeIcons.National
      NetworkMode.FILTERED -> ModeIcons.Filtered
      NetworkMode.OPEN -> ModeIcons.Open
      NetworkMode.CHECKING -> ModeIcons.Checking
      NetworkMode.AIRPLANE -> ModeIcons.Airplane
      NetworkMode.RADIOS_OFF -> ModeIcons.RadiosOff
      NetworkMode.NO_NETWORK -> ModeIcons.NoNetwork
      NetworkMode.CAPTIVE_PORTAL -> ModeIcons.CaptivePortal
      NetworkMode.UNKNOWN -> ModeIcons.Unknown
    }

  /**
   * Only WHITELIST turns, and only when flipped.
   */
  fun getModeAngle(mode: NetworkMode, flipped: Boolean): Float =
    if (flipped && mode == NetworkMode.WHITELIST) 90f else 0f

  /** Подробное описание режима. */
  fun getDetailText(mode: NetworkMode, profile: RegionProfile, blocked: Boolean, language: String): String {
    // Offline modes return before the blocked flag is read.
    offlineModeInfo[mode]?.let { return it.localize(language) }
    // A blocked mode takes the fixed short text and skips the profile.
    if (blocked) return blockedModeInfo.getValue(mode).localize(language)
    val state = profile.stateFor(mode)
    if (state != null) {
      // The order is the override detail, then strictTitle if the mode is strict, then the state's
      // title.
      val detail = state.overrides[mode]?.detail
        ?: state.strictTitle.takeIf { mode in state.strictModes }
        ?: state.title
      detail.localize(language)?.let { return it }
    }
    // Reached when there is no state or localize gave null.
    return blockedModeInfo.getValue(mode).localize(language)
  }

  fun getTitle(mode: NetworkMode, profile: RegionProfile, language: String): String {
    offlineModeInfo[mode]?.let { return it.localize(language) }
    // The order is the override title, then shortTitle, then the override detail, then title.
    // shortTitle thus beats a per-mode detail but not a per-mode title.
    profile.stateFor(mode)?.let { state ->
      val text = state.overrides[mode]?.title
        ?: state.shortTitle
        ?: state.overrides[mode]?.detail
        ?: state.title
      text.localize(language)?.let { return it }
    }
    return blockedModeInfo.getValue(mode).localize(language)
  }

  fun getNetworkClass(mode: NetworkMode, profile: RegionProfile): NetworkClass =
    when (profile.stateFor(mode)?.id) {
      // A mode the profile does not map counts as SERVICE.
      null -> NetworkClass.SERVICE
      ConnectionState.NONE -> NetworkClass.NONE
      ConnectionState.RESTRICTED -> NetworkClass.RESTRICTED
      ConnectionState.DOMESTIC -> NetworkClass.DOMESTIC
      ConnectionState.OPEN -> NetworkClass.OPEN
    }
}

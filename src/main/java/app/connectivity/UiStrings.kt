/*
 * Holds the fixed labels of the interface as LocalizedText values with "ru" and "en" forms, each
 * built through localize, which wraps the two strings in a map keyed by language code. Kotlin
 * creates the object on first use, and its values are then shared read-only. tabTitle looks up
 * tabLabels with getValue, so a Tab missing from that map throws. It adds the tab's position, its
 * ordinal plus one, over the count of Tab entries. formatInterval and tabTitle lowercase the
 * language and compare it with "ru", so "RU" also gets Russian and every other code gets English.
 */
package app.connectivity

import app.netcheck.report.LocalizedText
import app.status.Tab

/**
 * The labels of the interface chrome: button text, card captions, section
 * headings and tab titles, each in Russian and English.
 */
object UiStrings {

    /** Full title of each bottom tab. */
    val tabLabels: Map<Tab, LocalizedText> = mapOf(
        Tab.HOME to localize("Главная", "Home"),
        Tab.DIAGNOSTICS to localize("Диагностика", "Diagnostics"),
        Tab.JOURNAL to localize("Журнал", "Journal"),
        Tab.STATS to localize("Статистика", "Statistics"),
        Tab.SETTINGS to localize("Настройки", "Settings"),
    )

    // ── Main screen ─────────────────────────────────────────────────────
    val checkNow = localize("Проверить сейчас", "Check now")
    val check = localize("Проверить", "Check")
    val checking = localize("Проверяем…", "Checking…")
    /**
     * These two are lowercase in both languages, unlike the capitalised labels around them.
     */
    val on = localize("включено", "on")
    val off = localize("выключено", "off")
    val share = localize("Поделиться", "Share")
    val statusPicture = localize("Картинка состояния", "Status picture")
    val pngStatusCard = localize("PNG карточки состояния", "PNG of the status card")
    val reportForSpecialist = localize("Отчёт для специалиста", "Report for a specialist")
    val zipAfterReview = localize("ZIP после просмотра состава", "ZIP after reviewing its contents")
    val couldNotPrepareFile =
        localize("Не удалось подготовить файл", "Could not prepare the file")

    /**
     * A full sentence rather than a label. Both language forms spell the app name out literally,
     * so renaming the app means editing both strings.
     */
    val notificationsOffHint = localize(
        "Уведомления NetMode выключены. Включите их, чтобы колокольчик сообщил о смене.",
        "NetMode notifications are off. Turn them on so the bell can tell you about the change.",
    )
    val openNotificationSettings =
        localize("Открыть настройки уведомлений", "Open notification settings")
    val notificationCancelled = localize("Больше не сообщим", "Notification cancelled")

    val connection = localize("Подключение", "Connection")
    val speed = localize("Скорость", "Speed")
    val measureSpeed = localize("Замерить скорость", "Measure speed")
    val measuring = localize("Замеряем…", "Measuring…")
    /**
     * The text after the colon gives the reason for stopping, so it is the same in every stop that
     * uses this label.
     */
    val measurementStopped =
        localize("Замер остановлен: сеть изменилась", "Measurement stopped: network changed")
    val testSummary = localize("Итог замера", "Test summary")
    val latency = localize("Задержка", "Latency")
    val upload = localize("Выгрузка", "Upload")

    val checkSnapshot = localize("Снимок проверки", "Check snapshot")

    val fullDiagnostics = localize("Полная диагностика", "Full diagnostics")

    // ── Journal ─────────────────────────────────────────────────────────
    val newer = localize("← Новее", "← Newer")
    /**
     * Each arrow stays on the same side in both languages: Newer points left and Older points
     * right.
     */
    val older = localize("Старее →", "Older →")
    val noEventsYet =
        localize("Событий пока нет", "No events yet")

    // ── Statistics ──────────────────────────────────────────────────────
    val day = localize("Сутки", "Day")
    val week = localize("Неделя", "Week")
    val noDataYet = localize(
        "Данных пока нет: статистика появится после первых проверок.",
        "No data yet: statistics appear after the first checks.",
    )
    val tiers = localize("Ступени", "Tiers")
    val connections = localize("Подключения", "Connections")
    val journal = localize("Журнал", "Journal")
    val events = localize("Событий", "Events")

    // ── Settings ────────────────────────────────────────────────────────
    val size = localize("Размер", "Size")
    val lightTheme = localize("Светлая тема", "Light theme")
    /**
     * Both forms carry the degree sign.
     */
    val rotateAllowListIcon = localize(
        "Повернуть значок белых списков на 90°",
        "Rotate allow-list icon by 90°",
    )
    val notifyOnModeChange = localize("Сообщать о смене режима", "Notify on mode change")
    val region = localize("Регион", "Region")
    /**
     * A lowercase fragment in both languages, unlike the standalone labels around it.
     */
    val bySimCard = localize("по SIM-карте", "by SIM card")
    val expertMode = localize("Режим для специалистов", "Expert mode")
    val tiersFailureConnection =
        localize("Ступени, вид отказа, подключение", "Tiers, failure type, connection")
    val aboutAndPrivacy =
        localize("О приложении и конфиденциальность", "About and privacy")
    /**
     * The pieces are joined with + at compile time. Each piece except the last ends with a space,
     * so dropping one would run two words together.
     */
    val privacyDescription = localize(
        "NetMode открывает несколько публичных сайтов и смотрит, какие " +
            "отвечают. Он ничего не обходит, не собирает данные и не требует " +
            "аккаунта. Наружу уходят только сами проверки.",
        "NetMode opens a few public sites and watches which ones respond. It " +
            "bypasses nothing, collects no data and needs no account. Only " +
            "the checks themselves leave the phone.",
    )

    // ── Settings sections ───────────────────────────────────────────────
    val general = localize("Основное", "General")
    val checks = localize("Проверка", "Checks")
    val notification = localize("Уведомление", "Notification")
    val data = localize("Данные", "Data")

    // ── Settings options ────────────────────────────────────────────────
    val modeIconInStatusBar = localize("Значок режима в строке состояния", "Mode icon in the status bar")
    val checkInterval = localize("Интервал проверки", "Check interval")
    val recheckOnNetworkChange = localize("Перепроверять при смене сети", "Recheck when the network changes")
    val sitesToCheck = localize("Сайты для проверки", "Sites to check")
    /**
     * The Russian form quotes the set names in guillemets, while the English form leaves them
     * unquoted.
     */
    val presetsAndMySites = localize("Набор «Мин / Средний / Макс» и мои сайты", "Min / Medium / Max set and my sites")
    val colourIconOnRight = localize("Цветной значок справа", "Colour icon on the right")

    init {
        localize("Звук при смене режима", "Sound on mode change")
    }

    /**
     * Both forms say the sound plays when free internet returns, not on every mode change.
     */
    val soundWhenInternetReturns = localize("Звук, когда вернулся свободный интернет", "Sound when free internet returns")
    val exportJournal = localize("Экспорт журнала", "Export journal")
    val clearJournal = localize("Очистить журнал", "Clear journal")
    val journalCleared = localize("Журнал очищен", "Journal cleared")

    init {
        localize("Тех. проверки", "Tech checks")
    }

    // ── Formatting that carries words with it ───────────────────────────
    /** Builds a text with a Russian and an English form. */
    fun localize(russian: String, english: String): LocalizedText =
        LocalizedText(mapOf("ru" to russian, "en" to english))

    /**
     * "Every N minutes | hours", for the interval card's subtitle. Whole hours
     * are shown in hours.
     */
    fun formatInterval(language: String, minutes: Int): String =
        if (!language.lowercase().equals("ru")) {
            // For non-Russian codes, any multiple of 60 is shown in hours. So 120 gives "every 2
            // h", 90 gives "every 90 min" and 0 gives "every 0 h", because 0 % 60 is 0.
            if (minutes % 60 == 0) "every ${minutes / 60} h" else "every $minutes min"
        } else when (minutes) {
            // Only exactly 1 and 60 get singular wording. Other multiples of 60 switch to hours,
            // so 120 gives "каждые 2 часа". Anything else stays in minutes, so 45 gives "каждые 45
            // минут".
            1 -> "каждую минуту"
            60 -> "каждый час"
            else -> if (minutes % 60 == 0) "каждые ${minutes / 60} часа" else "каждые $minutes минут"
        }

    /**
     * The tab's accessible label: its full title plus where it sits among the
     * tabs, as in "Home, tab 1 of 5".
     */
    fun tabTitle(tab: Tab, language: String): String =
        if (language.lowercase().equals("ru")) {
            "${tabLabels.getValue(tab).localize(language)}, вкладка ${tab.ordinal + 1} из ${Tab.entries.size}"
        } else {
            "${tabLabels.getValue(tab).localize(language)}, tab ${tab.ordinal + 1} of ${Tab.entries.size}"
        }
}

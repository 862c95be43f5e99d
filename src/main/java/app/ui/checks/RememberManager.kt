package app.ui.checks

/** The remember manager a tasks.Step operation reports to (compose runtime's RememberManager). */
interface RememberManager

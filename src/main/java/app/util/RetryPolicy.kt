package app.util

/** When a failed check is due again: the [networkKey] it ran on, and whether an error is on record. */
class RetryPolicy(val networkKey: () -> String?, val errorRetryDue: () -> Boolean)

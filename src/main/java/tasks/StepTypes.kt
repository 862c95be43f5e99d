package tasks

// Step mirrors compose runtime's changelist Operation; the argument types it takes are runtime
// internals that code outside the runtime cannot name, so they stand here under Step's names.

/** The operation's argument container (runtime's OperationArgContainer). */
interface InfoCollector

/** The error context an operation reports to (runtime's OperationErrorContext). */
interface Listener

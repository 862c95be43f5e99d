package tasks

// Step mirrors compose runtime's changelist Operation; these argument types of it are runtime
// internals that code outside the runtime cannot name, so they are declared here.

/** The operation's argument container (a runtime internal). */
interface OperationArgContainer

/** The error context an operation reports to (a runtime internal). */
interface OperationErrorContext

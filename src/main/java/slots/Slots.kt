package slots

// Types tasks.Step names from compose runtime's slot table, whose own classes are runtime internals.

/** What Step.resolve may supply. */
interface Outcome

/** The slot writer an operation works on (runtime's SlotWriter). */
interface SlotCursor

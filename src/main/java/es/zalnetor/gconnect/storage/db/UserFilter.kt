/*
 * Turns optional user fields, set through a builder block, into a SQL-style selection: each
 * non-null field becomes an equality condition, and toQuery joins them with AND and gathers their
 * arguments in the same order.
 */
package es.zalnetor.gconnect.storage.db

import java.io.IOException

class UserFilter private constructor(builder: Builder) {

    /**
     * Read from the builder once at construction, so later builder changes don't affect this
     * filter.
     */
    private val conditions =
        mutableListOf<Condition>().apply {
            builder.name?.let { add(Condition(Condition.Operator.EQUAL, "name", it)) }
            builder.connectUser?.let { add(Condition(Condition.Operator.EQUAL, "connect_user", it)) }
        }

    @Throws(IOException::class)
    fun toQuery(): Selection {
        // With no fields set, both clause and args come out empty.
        val clause = conditions.joinToString(" AND ") { it.toSql() }
        val args = conditions.flatMap { it.toArgs() }.toTypedArray()
        return Selection(clause, args)
    }

    class Builder {
        var name: String? = null
        var connectUser: Boolean? = null

        fun build() = UserFilter(this)
    }

    companion object {
        fun build(block: Builder.() -> Unit): UserFilter {
            val builder = Builder()
            builder.block()
            return builder.build()
        }
    }
}

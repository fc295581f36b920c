/**
 * The database's own packages (procedures and functions the code calls), for the H2 database that
 * stands in for the Oracle one: one class per database package, each public static method an H2
 * alias created by <code>db/15-procedures.sql</code> (<code>CREATE ALIAS UTIL.IMEI FOR
 * 'com.welroro.db.Util.imei'</code>). A method gets the caller's connection first and works in its
 * transaction.
 * <p>
 * A function returns its value (<code>{? = CALL f(?)}</code>). A procedure returns one row
 * ({@link Procedures}) whose columns are its parameters, in their order and under the names
 * its callers bind them by: H2 hands a callable statement's OUT parameter <i>n</i> from column
 * <i>n</i> of the row and binds a named parameter to the column of that name.
 */
package com.welroro.db;

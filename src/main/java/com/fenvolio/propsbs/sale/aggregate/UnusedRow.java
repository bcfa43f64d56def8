/*
 * Empty class with no fields, constructors or methods.
 */
package com.fenvolio.propsbs.sale.aggregate;

public class UnusedRow {
}

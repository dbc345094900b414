/*
 * Declares Store, an empty class with no members or state.
 */
package store

class Store

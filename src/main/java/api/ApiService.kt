/*
 * Empty class; each Repository the graph builds takes one instance.
 */
package api

class ApiService

/*
 * Declares an empty public class with no fields or methods.
 */
package nfc.satyug_admin.satyug.satyugadmin;

public class ConductorDirection  {
}

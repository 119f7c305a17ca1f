/*
 * Adds no members; behaves exactly like ObjectIdentifierValue under another type name.
 */
package DraviVel;

class DerValueAlias
  extends ObjectIdentifierValue
{}

// Stand-in for the types R.SessionContext holds (renamed library types, nothing called).
package R

class SessionScope

class SessionState

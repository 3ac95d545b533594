package at.dradatro.server.comm.resources.data.user;

/**
 * Stand-in for the web service's user data record (its server can't be had here). The login
 * screen only hands it on; no field of it is read.
 */
public class UserData {
}

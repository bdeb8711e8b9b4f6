// Business-trip area of the NotesAPI stand-in: trip day calculation, filing and viewing (/notesccd/*).
package stub.notesapi;

final class ErrandRoutes {
    static void register(NotesApiServer s) {
    }
}

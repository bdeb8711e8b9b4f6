// Boards area of the NotesAPI stand-in: extra board routes beyond the core's zbgg / gsgg / questionnaire / zkrools lists (the core serves those).
package stub.notesapi;

final class BoardRoutes {
    static void register(NotesApiServer s) {
    }
}

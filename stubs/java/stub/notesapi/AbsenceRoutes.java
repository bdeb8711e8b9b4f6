// Leave area of the NotesAPI stand-in: leave and public-errand forms (/notes2/*: agent check, hour calculation, filing, viewing) and voiding (/notesccd/notessetzuofei).
package stub.notesapi;

final class AbsenceRoutes {
    static void register(NotesApiServer s) {
    }
}

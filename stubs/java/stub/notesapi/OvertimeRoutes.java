// Overtime and time-off area of the NotesAPI stand-in: overtime forms (/notesjbsq/*) and time-off forms with shift definitions (/notescq/*).
package stub.notesapi;

final class OvertimeRoutes {
    static void register(NotesApiServer s) {
    }
}

// General-affairs area of the NotesAPI stand-in: car requests / post checks (/notes/*), air tickets and cost centres / department approvers (/notesdp/*), form table names (/common/getfromName).
package stub.notesapi;

final class AffairsRoutes {
    static void register(NotesApiServer s) {
    }
}

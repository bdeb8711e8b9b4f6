// Salary area of the NotesAPI stand-in: salary and bonus queries (/sap/ZPERSONAL_*) and the personal shift schedule (/main/noteshrSchedule).
package stub.notesapi;

final class SalaryRoutes {
    static void register(NotesApiServer s) {
    }
}

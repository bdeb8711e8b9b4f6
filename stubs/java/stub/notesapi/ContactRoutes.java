// Contacts area of the NotesAPI stand-in: address book (departments / positions, employees), common and contact sign-flow / agent lists, cost centres, department managers, person schedule look-ups.
package stub.notesapi;

final class ContactRoutes {
    static void register(NotesApiServer s) {
    }
}

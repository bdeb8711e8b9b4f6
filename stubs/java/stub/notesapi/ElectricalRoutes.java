// Electrical-safety area of the NotesAPI stand-in: task lists, QR look-up, edit / read / sign (/notesqsd/*), and the image file server (rawRoute for Services_Interface.imageurl).
package stub.notesapi;

final class ElectricalRoutes {
    static void register(NotesApiServer s) {
    }
}

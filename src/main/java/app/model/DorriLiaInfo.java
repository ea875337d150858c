/*
 * Mutable room record with public fields; toString labels roomId as id and prints the password
 * unquoted.
 */
package app.model;

public class DorriLiaInfo {
    public long roomId;
    public short gameId;
    public String password;
    public String name;
    public String icon;

    @Override
    public String toString() {
        return "DorriLiaInfo{" +
                "id=" + roomId +
                ", gameId=" + gameId +
                ", password=" + password +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }
}

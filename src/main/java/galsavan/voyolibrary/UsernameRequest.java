package galsavan.voyolibrary;

import java.util.ArrayList;

import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Server.ParseHelper;
import galsavan.voyolibrary.Server.ServerMessage;

class UsernameRequest extends VoyoNotifier<UsernameRequest, VoyoError> {
    private String[] records;
    private String name;

    UsernameRequest(String name) {
        super();
        this.name = name;
        records = new String[0];
    }

    @Override
    public boolean equals(Object o) {
        if ( !(o instanceof UsernameRequest)) {
            return false;
        }
        return this.name.equals(((UsernameRequest)o).name);
    }

    ServerMessage buildMessage() {
        ServerMessage serverMessage = new ServerMessage();
        serverMessage.appendMessageArray(2);
        serverMessage.appendMessageArray(name.length());
        serverMessage.appendMultiple(name);
        serverMessage.addEscapeValue(144, 12);
        return serverMessage;
    }

    void parseValues(ArrayList<Integer> message) {
        int ctr = 0;
        int messageLength = message.get(ctr);
        ctr++;

        int numRecords = message.get(ctr);
        ctr++;
        records = new String[numRecords];

        // build recordNames
        for (int i = 0; i < numRecords; i++) {
            int addOffset = message.get(ctr);
            records[i] = ParseHelper.multChar(ctr + 1, addOffset, message);
            ctr += 1 + addOffset;
        }
    }
}

package galsavan.voyolibrary;

import java.util.ArrayList;

import galsavan.voyolibrary.Server.ParseHelper;
import galsavan.voyolibrary.Server.ServerMessage;

class UserMessages {

    static ServerMessage buildNameMessage(String name) {
        ServerMessage message = new ServerMessage();
        message.appendMessageArray(2);
        message.appendMessageArray(name.length());
        message.appendMultiple(name);
        message.addEscapeValue(144, 14);

        return message;
    }

    static GenericUser[] parseUsers(ArrayList<Integer> msg) {
        int pos = msg.get(0);

        // parse users
        int numUsers = msg.get(1);
        GenericUser[] tempUsers = new GenericUser[numUsers];

        for (int user1 = 0; user1 < numUsers; user1++) {
            if (pos + 5 >= msg.size()) {
                break;
            }

            int userId = msg.get(pos);
            int accessId = ParseHelper.multInt(pos + 1, 4, msg);
            int nameLength = msg.get(pos + 5);
            String name = ParseHelper.multChar(pos + 6, nameLength, msg);

            tempUsers[user1] = new GenericUser(name, userId, accessId);
            pos += nameLength + 6;
        }
        return tempUsers;
    }
}

// Part of the shop API stand-in (see ShopApiServer): languages and their labels.
package shopapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class Locales {
    static void register(ShopApiServer server) {
        server.on("Locales/ListOfLanguage", request -> languages(server, request.get("DefaultLanguage"), request.get("LanguageDate")));
        server.on("Locales/ListOfContentByLocale", request -> languages(server, request.get("LocaleCode"), null));
    }

    /** The labels of the language asked for (else the first one), and the shop's sign-in flags. */
    private static JsonObject languages(ShopApiServer server, String wanted, String clientLanguageDate) {
        JsonObject settings = server.settings();
        JsonObject labelsByLocale = server.data.getAsJsonObject("labels");
        String locale = wanted != null && labelsByLocale.has(wanted) ? wanted
                : server.data.getAsJsonArray("languages").get(0).getAsJsonObject().get("code").getAsString();
        String languageDate = settings.get("LanguageDate").getAsString();
        JsonObject labels = labelsByLocale.getAsJsonObject(locale).deepCopy();
        labels.addProperty("LanguageDate", languageDate);
        JsonObject androidLabels = labels.deepCopy();
        for (Map.Entry<String, JsonElement> label : server.data.getAsJsonObject("androidLabels").getAsJsonObject(locale).entrySet()) {
            androidLabels.add(label.getKey(), label.getValue());
        }

        JsonObject reply = ShopApiServer.reply("Success", "");
        reply.addProperty("SelectedLanguage", locale);
        reply.add("ShowRegistration", settings.get("ShowRegistration"));
        reply.add("ShowSignup", settings.get("ShowSignup"));
        reply.add("ShowSkip", settings.get("ShowSkip"));
        reply.add("TelephonicCountryName", settings.get("TelephonicCountryName"));
        reply.addProperty("IsLangaugeChanged", !languageDate.equals(clientLanguageDate));
        reply.add("LanguageLabels", labels);
        reply.addProperty("LanguageLabelsAndroid", androidLabels.toString());
        reply.add("Language", server.data.getAsJsonArray("languages"));
        return reply;
    }
}

package com.vmware.vdi.agent.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Represents the JSON object of connection info for the protocol token.
 * Gson parsing requires a no-arg constructor.
 *
 */
public class BlastProtocolToken {

   /**
    * The short keys "r", "d" and "a" are the JSON wire names. Renaming them stops existing tokens
    * from parsing into these fields.
    */
   @SerializedName(value = "r")
   private String routerToken;
   @SerializedName(value = "d")
   private String directToken;
   @SerializedName(value = "a")
   private String authToken;
   @SerializedName(value = "thumbprint")
   private String thumbprint;
   @SerializedName(value = "thumbprint256")
   private String thumbprint256;
   @SerializedName(value = "thumbprint384")
   private String thumbprint384;
   @SerializedName(value = "thumbprint512")
   private String thumbprint512;

   /**
    * @deprecated Use {@link #readFromGson(String)}, {@link #setThumbprint(String)} and {@link #setAuthToken(String)}
    */
   @Deprecated
   public static String generate(String thumbprint, String authToken) {
      // Only the thumbprint and auth token are set. The other fields stay null, and a default Gson
      // omits null fields from its output.
      final BlastProtocolToken blastToken = new BlastProtocolToken();
      blastToken.setThumbprint(thumbprint);
      blastToken.setAuthToken(authToken);

      final Gson gson = new GsonBuilder().create();
      return gson.toJson(blastToken);
   }

   /**
    * @param blastToken HTML-escaped JSON token
    * @return BlastProtocolToken Object
    */
   public static BlastProtocolToken readFromGson(String blastToken) {
      // The input is HTML-unescaped before parsing, so "&quot;" becomes a quote character first.
      // Null or empty input yields null rather than an object.
      return new Gson().fromJson(StringEscapeUtils.unescapeHtml4(blastToken), BlastProtocolToken.class);
   }

   /**
    * Construction of the PathURI BlastProtocolToken from the connection info
    *
    * if routerToken is present, the PathURI simply becomes: "/r/" +
    * routerToken, otherwise the PathURI becomes "/d/" + a random token.
    */
   public String constructPathURI() {
      // A null or empty router token gives a new random UUID path on every call. Two calls
      // therefore return different "/d/..." values.
      return (StringUtils.isNotEmpty(routerToken)) ? "/r/" + routerToken : "/d/" + UUID.randomUUID().toString();
   }

   @Override
   public String toString() {
      return new GsonBuilder().create().toJson(this);
   }

   public String getRouterToken() {
      return routerToken;
   }

   public void setRouterToken(String routerToken) {
      this.routerToken = routerToken;
   }

   public String getThumbprint() {
      return thumbprint;
   }

   public void setThumbprint(String thumbprint) {
      this.thumbprint = thumbprint;
   }

   public String getThumbprint256() {
      return thumbprint256;
   }

   public void setThumbprint256(String thumbprint) {
      this.thumbprint256 = thumbprint;
   }

   public String getThumbprint384() {
      return thumbprint384;
   }

   public void setThumbprint384(String thumbprint) {
      this.thumbprint384 = thumbprint;
   }

   public String getThumbprint512() {
      return thumbprint512;
   }

   public void setThumbprint512(String thumbprint) {
      this.thumbprint512 = thumbprint;
   }

   public String getAuthToken() {
      return authToken;
   }

   public void setAuthToken(String authToken) {
      this.authToken = authToken;
   }

   public String getDirectToken() {
      return directToken;
   }

   public void setDirectToken(String directToken) {
      this.directToken = directToken;
   }
}

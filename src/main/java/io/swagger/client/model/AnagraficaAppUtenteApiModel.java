/*
 * Holds one user record as a plain Serializable data object that Gson maps to and from JSON, with
 * each field tied to its JSON key by an annotation. Every field starts as null, so a key missing
 * from the JSON stays null rather than becoming false, zero or an empty list. Callers fill an
 * instance with chained fluent setters, bean setters or direct field writes, all of which write
 * the same fields. List fields can instead be grown one element at a time; the add methods create
 * the list on first use. equals, hashCode and toString all walk the data fields in the same order,
 * and toString uses a helper that re-indents nested multi-line values.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

/**
 * Fields are public and also have accessors, so Gson (which reads fields by reflection),
 * bean-style code and direct field access all see the same state. No constructor is declared, so
 * the implicit no-argument one builds an instance with every field null.
 */
public class AnagraficaAppUtenteApiModel implements Serializable {
  /**
   * Java serialization compares this fixed value when reading a stream, so changing it makes
   * instances serialized earlier fail to deserialize with an InvalidClassException.
   */
  public static final long serialVersionUID = 1L;
  
  /**
   * The annotation string, not the Java field name, is the JSON key, so the field can be renamed
   * without changing the wire format as long as the string stays the same.
   */
  @SerializedName("abilitazioneA")
  public String abilitazioneA = null;
  
  /**
   * Numbers and flags use wrapper types (Integer, Boolean, Long) so they can be null when the JSON
   * omits them; unboxing a getter result into a primitive, such as int a = getAging(), throws
   * NullPointerException when the value is null.
   */
  @SerializedName("aging")
  public Integer aging = null;
  
  @SerializedName("cap")
  public String cap = null;
  
  @SerializedName("categoriaPatente")
  public String categoriaPatente = null;
  
  @SerializedName("codiceFiscale")
  public String codiceFiscale = null;
  
  @SerializedName("cognome")
  public String cognome = null;
  
  @SerializedName("comune")
  public String comune = null;
  
  /**
   * A null here is distinct from false: equals treats null and Boolean.FALSE as different values,
   * and code that unboxes it must handle null first.
   */
  @SerializedName("confermePrivacy")
  public Boolean confermePrivacy = null;
  
  @SerializedName("contGom")
  public Integer contGom = null;
  
  @SerializedName("contNotifiche")
  public Integer contNotifiche = null;
  
  @SerializedName("contOff")
  public Integer contOff = null;
  
  @SerializedName("contPromo")
  public Integer contPromo = null;
  
  @SerializedName("contRev")
  public Integer contRev = null;
  
  /**
   * Gson has no built-in adapter for Joda DateTime, so how these three date fields are read and
   * written depends on the Gson configuration the caller uses.
   */
  @SerializedName("dataNascita")
  public org.joda.time.DateTime dataNascita = null;
  
  @SerializedName("dataRilascioPatente")
  public org.joda.time.DateTime dataRilascioPatente = null;
  
  @SerializedName("dataScadenzaPatente")
  public org.joda.time.DateTime dataScadenzaPatente = null;
  
  @SerializedName("deviceType")
  public Integer deviceType = null;
  
  @SerializedName("idDevice")
  public String idDevice = null;
  
  @SerializedName("idFirebase")
  public String idFirebase = null;
  
  @SerializedName("indirizzo")
  public String indirizzo = null;
  
  @SerializedName("listaConsorziati")
  public Boolean listaConsorziati = null;
  
  /**
   * This list can be null or empty, and the two states differ: equals treats a null list and an
   * empty list as unequal, and toString prints "null" for one and "[]" for the other.
   */
  @SerializedName("listaParentCompany")
  public List<Long> listaParentCompany = null;
  
  @SerializedName("listaParentCompanyAssociate")
  public List<Long> listaParentCompanyAssociate = null;
  
  @SerializedName("millis")
  public Long millis = null;
  
  @SerializedName("network")
  public Integer network = null;
  
  @SerializedName("nome")
  public String nome = null;
  
  @SerializedName("numeroPatente")
  public String numeroPatente = null;
  
  @SerializedName("obbligoCambioPwd")
  public Boolean obbligoCambioPwd = null;
  
  @SerializedName("parentCompanyOfficinaKey")
  public Long parentCompanyOfficinaKey = null;
  
  @SerializedName("parentCompanyPneumaticiKey")
  public Long parentCompanyPneumaticiKey = null;
  
  @SerializedName("parentCompanyRevisioneKey")
  public Long parentCompanyRevisioneKey = null;
  
  @SerializedName("partitaIva")
  public String partitaIva = null;
  
  @SerializedName("password")
  public String password = null;
  
  @SerializedName("promozioniAccettate")
  public Integer promozioniAccettate = null;
  
  @SerializedName("promozioniAttive")
  public Boolean promozioniAttive = null;
  
  @SerializedName("promozioniTerziAccettate")
  public Integer promozioniTerziAccettate = null;
  
  @SerializedName("provincia")
  public String provincia = null;
  
  @SerializedName("regione")
  public String regione = null;
  
  /**
   * Elements are other model objects, so equals and hashCode on this class depend on the element
   * type's own equals and hashCode, compared in list order.
   */
  @SerializedName("scadenzeAnagrafica")
  public List<ScadenzaAppApiModel> scadenzeAnagrafica = null;
  
  @SerializedName("serviziSoccorsoStradale")
  public List<Integer> serviziSoccorsoStradale = null;
  
  @SerializedName("societa")
  public String societa = null;
  
  @SerializedName("telCell")
  public String telCell = null;
  
  @SerializedName("telFisso")
  public String telFisso = null;
  
  @SerializedName("timeElapsed")
  public Long timeElapsed = null;
  
  @SerializedName("ts")
  public Long ts = null;
  
  @SerializedName("username")
  public String username = null;
  
  /**
   * Like the other list fields, this holds whatever list reference was assigned, and it starts as
   * null until set or until the first addVeicoliItem call.
   */
  @SerializedName("veicoli")
  public List<VeicoloForExport> veicoli = null;

  /**
   * Fluent setter: stores the value and returns this, so calls chain, for example new
   * AnagraficaAppUtenteApiModel().nome("A").cognome("B"). It writes the same field as
   * setAbilitazioneA, so whichever call runs last wins.
   */
  public AnagraficaAppUtenteApiModel abilitazioneA(String abilitazioneA) {
    this.abilitazioneA = abilitazioneA;
    return this;
  }

  /**
   * Returns the field as stored, which is null unless it was set or present in the parsed JSON.
   */
  public String getAbilitazioneA() {
    return abilitazioneA;
  }

  /**
   * Bean-style setter that writes the same field as the fluent method, without returning the
   * instance.
   */
  public void setAbilitazioneA(String abilitazioneA) {
    this.abilitazioneA = abilitazioneA;
  }

  public AnagraficaAppUtenteApiModel aging(Integer aging) {
    this.aging = aging;
    return this;
  }

  public Integer getAging() {
    return aging;
  }

  public void setAging(Integer aging) {
    this.aging = aging;
  }

  public AnagraficaAppUtenteApiModel cap(String cap) {
    this.cap = cap;
    return this;
  }

  public String getCap() {
    return cap;
  }

  public void setCap(String cap) {
    this.cap = cap;
  }

  public AnagraficaAppUtenteApiModel categoriaPatente(String categoriaPatente) {
    this.categoriaPatente = categoriaPatente;
    return this;
  }

  public String getCategoriaPatente() {
    return categoriaPatente;
  }

  public void setCategoriaPatente(String categoriaPatente) {
    this.categoriaPatente = categoriaPatente;
  }

  /**
   * The value is stored as given; no method in this class checks format or length.
   */
  public AnagraficaAppUtenteApiModel codiceFiscale(String codiceFiscale) {
    this.codiceFiscale = codiceFiscale;
    return this;
  }

  public String getCodiceFiscale() {
    return codiceFiscale;
  }

  public void setCodiceFiscale(String codiceFiscale) {
    this.codiceFiscale = codiceFiscale;
  }

  public AnagraficaAppUtenteApiModel cognome(String cognome) {
    this.cognome = cognome;
    return this;
  }

  public String getCognome() {
    return cognome;
  }

  public void setCognome(String cognome) {
    this.cognome = cognome;
  }

  public AnagraficaAppUtenteApiModel comune(String comune) {
    this.comune = comune;
    return this;
  }

  public String getComune() {
    return comune;
  }

  public void setComune(String comune) {
    this.comune = comune;
  }

  public AnagraficaAppUtenteApiModel confermePrivacy(Boolean confermePrivacy) {
    this.confermePrivacy = confermePrivacy;
    return this;
  }

  public Boolean getConfermePrivacy() {
    return confermePrivacy;
  }

  public void setConfermePrivacy(Boolean confermePrivacy) {
    this.confermePrivacy = confermePrivacy;
  }

  public AnagraficaAppUtenteApiModel contGom(Integer contGom) {
    this.contGom = contGom;
    return this;
  }

  public Integer getContGom() {
    return contGom;
  }

  public void setContGom(Integer contGom) {
    this.contGom = contGom;
  }

  public AnagraficaAppUtenteApiModel contNotifiche(Integer contNotifiche) {
    this.contNotifiche = contNotifiche;
    return this;
  }

  public Integer getContNotifiche() {
    return contNotifiche;
  }

  public void setContNotifiche(Integer contNotifiche) {
    this.contNotifiche = contNotifiche;
  }

  public AnagraficaAppUtenteApiModel contOff(Integer contOff) {
    this.contOff = contOff;
    return this;
  }

  public Integer getContOff() {
    return contOff;
  }

  public void setContOff(Integer contOff) {
    this.contOff = contOff;
  }

  public AnagraficaAppUtenteApiModel contPromo(Integer contPromo) {
    this.contPromo = contPromo;
    return this;
  }

  public Integer getContPromo() {
    return contPromo;
  }

  public void setContPromo(Integer contPromo) {
    this.contPromo = contPromo;
  }

  public AnagraficaAppUtenteApiModel contRev(Integer contRev) {
    this.contRev = contRev;
    return this;
  }

  public Integer getContRev() {
    return contRev;
  }

  public void setContRev(Integer contRev) {
    this.contRev = contRev;
  }

  /**
   * The DateTime reference is stored as given; Joda DateTime instances are immutable, so sharing
   * the reference between objects cannot change this field's value.
   */
  public AnagraficaAppUtenteApiModel dataNascita(org.joda.time.DateTime dataNascita) {
    this.dataNascita = dataNascita;
    return this;
  }

  public org.joda.time.DateTime getDataNascita() {
    return dataNascita;
  }

  public void setDataNascita(org.joda.time.DateTime dataNascita) {
    this.dataNascita = dataNascita;
  }

  public AnagraficaAppUtenteApiModel dataRilascioPatente(org.joda.time.DateTime dataRilascioPatente) {
    this.dataRilascioPatente = dataRilascioPatente;
    return this;
  }

  public org.joda.time.DateTime getDataRilascioPatente() {
    return dataRilascioPatente;
  }

  public void setDataRilascioPatente(org.joda.time.DateTime dataRilascioPatente) {
    this.dataRilascioPatente = dataRilascioPatente;
  }

  public AnagraficaAppUtenteApiModel dataScadenzaPatente(org.joda.time.DateTime dataScadenzaPatente) {
    this.dataScadenzaPatente = dataScadenzaPatente;
    return this;
  }

  public org.joda.time.DateTime getDataScadenzaPatente() {
    return dataScadenzaPatente;
  }

  public void setDataScadenzaPatente(org.joda.time.DateTime dataScadenzaPatente) {
    this.dataScadenzaPatente = dataScadenzaPatente;
  }

  public AnagraficaAppUtenteApiModel deviceType(Integer deviceType) {
    this.deviceType = deviceType;
    return this;
  }

  public Integer getDeviceType() {
    return deviceType;
  }

  public void setDeviceType(Integer deviceType) {
    this.deviceType = deviceType;
  }

  public AnagraficaAppUtenteApiModel idDevice(String idDevice) {
    this.idDevice = idDevice;
    return this;
  }

  public String getIdDevice() {
    return idDevice;
  }

  public void setIdDevice(String idDevice) {
    this.idDevice = idDevice;
  }

  public AnagraficaAppUtenteApiModel idFirebase(String idFirebase) {
    this.idFirebase = idFirebase;
    return this;
  }

  public String getIdFirebase() {
    return idFirebase;
  }

  public void setIdFirebase(String idFirebase) {
    this.idFirebase = idFirebase;
  }

  public AnagraficaAppUtenteApiModel indirizzo(String indirizzo) {
    this.indirizzo = indirizzo;
    return this;
  }

  public String getIndirizzo() {
    return indirizzo;
  }

  public void setIndirizzo(String indirizzo) {
    this.indirizzo = indirizzo;
  }

  /**
   * Despite its name this field is a single Boolean flag, not a list, and it has no add method.
   */
  public AnagraficaAppUtenteApiModel listaConsorziati(Boolean listaConsorziati) {
    this.listaConsorziati = listaConsorziati;
    return this;
  }

  public Boolean getListaConsorziati() {
    return listaConsorziati;
  }

  public void setListaConsorziati(Boolean listaConsorziati) {
    this.listaConsorziati = listaConsorziati;
  }

  /**
   * Stores the caller's list reference itself, so later changes the caller makes to that list, or
   * that addListaParentCompanyItem makes, are seen by both sides.
   */
  public AnagraficaAppUtenteApiModel listaParentCompany(List<Long> listaParentCompany) {
    this.listaParentCompany = listaParentCompany;
    return this;
  }

  /**
   * Appends one element, creating the list on first use. Starting from null, adding 5L gives [5];
   * adding 5L again gives [5, 5], because duplicates are kept, and a null element is appended like
   * any other.
   */
  public AnagraficaAppUtenteApiModel addListaParentCompanyItem(Long listaParentCompanyItem) {
    // Without this lazy creation the first add on a fresh instance would throw
    // NullPointerException, since the field starts as null.
    if (this.listaParentCompany == null) {
      this.listaParentCompany = new ArrayList<Long>();
    }
    // If the list in the field was assigned from outside and is unmodifiable, such as one from
    // Collections.unmodifiableList, this add throws UnsupportedOperationException.
    this.listaParentCompany.add(listaParentCompanyItem);
    return this;
  }

  /**
   * Returns the live list rather than a copy, so changing it through this reference changes this
   * object, its equals result and its hashCode.
   */
  public List<Long> getListaParentCompany() {
    return listaParentCompany;
  }

  public void setListaParentCompany(List<Long> listaParentCompany) {
    this.listaParentCompany = listaParentCompany;
  }

  /**
   * Same sharing rule as the other list setters: the given list is stored, not copied.
   */
  public AnagraficaAppUtenteApiModel listaParentCompanyAssociate(List<Long> listaParentCompanyAssociate) {
    this.listaParentCompanyAssociate = listaParentCompanyAssociate;
    return this;
  }

  /**
   * Lazily creates an ArrayList on the first call, then appends in call order; order matters
   * because equals compares lists element by element.
   */
  public AnagraficaAppUtenteApiModel addListaParentCompanyAssociateItem(Long listaParentCompanyAssociateItem) {
    if (this.listaParentCompanyAssociate == null) {
      this.listaParentCompanyAssociate = new ArrayList<Long>();
    }
    this.listaParentCompanyAssociate.add(listaParentCompanyAssociateItem);
    return this;
  }

  public List<Long> getListaParentCompanyAssociate() {
    return listaParentCompanyAssociate;
  }

  public void setListaParentCompanyAssociate(List<Long> listaParentCompanyAssociate) {
    this.listaParentCompanyAssociate = listaParentCompanyAssociate;
  }

  /**
   * Stored as a boxed Long, so null is kept apart from zero when comparing or printing.
   */
  public AnagraficaAppUtenteApiModel millis(Long millis) {
    this.millis = millis;
    return this;
  }

  public Long getMillis() {
    return millis;
  }

  public void setMillis(Long millis) {
    this.millis = millis;
  }

  public AnagraficaAppUtenteApiModel network(Integer network) {
    this.network = network;
    return this;
  }

  public Integer getNetwork() {
    return network;
  }

  public void setNetwork(Integer network) {
    this.network = network;
  }

  public AnagraficaAppUtenteApiModel nome(String nome) {
    this.nome = nome;
    return this;
  }

  public String getNome() {
    return nome;
  }

  public void setNome(String nome) {
    this.nome = nome;
  }

  public AnagraficaAppUtenteApiModel numeroPatente(String numeroPatente) {
    this.numeroPatente = numeroPatente;
    return this;
  }

  public String getNumeroPatente() {
    return numeroPatente;
  }

  public void setNumeroPatente(String numeroPatente) {
    this.numeroPatente = numeroPatente;
  }

  public AnagraficaAppUtenteApiModel obbligoCambioPwd(Boolean obbligoCambioPwd) {
    this.obbligoCambioPwd = obbligoCambioPwd;
    return this;
  }

  public Boolean getObbligoCambioPwd() {
    return obbligoCambioPwd;
  }

  public void setObbligoCambioPwd(Boolean obbligoCambioPwd) {
    this.obbligoCambioPwd = obbligoCambioPwd;
  }

  public AnagraficaAppUtenteApiModel parentCompanyOfficinaKey(Long parentCompanyOfficinaKey) {
    this.parentCompanyOfficinaKey = parentCompanyOfficinaKey;
    return this;
  }

  public Long getParentCompanyOfficinaKey() {
    return parentCompanyOfficinaKey;
  }

  public void setParentCompanyOfficinaKey(Long parentCompanyOfficinaKey) {
    this.parentCompanyOfficinaKey = parentCompanyOfficinaKey;
  }

  public AnagraficaAppUtenteApiModel parentCompanyPneumaticiKey(Long parentCompanyPneumaticiKey) {
    this.parentCompanyPneumaticiKey = parentCompanyPneumaticiKey;
    return this;
  }

  public Long getParentCompanyPneumaticiKey() {
    return parentCompanyPneumaticiKey;
  }

  public void setParentCompanyPneumaticiKey(Long parentCompanyPneumaticiKey) {
    this.parentCompanyPneumaticiKey = parentCompanyPneumaticiKey;
  }

  public AnagraficaAppUtenteApiModel parentCompanyRevisioneKey(Long parentCompanyRevisioneKey) {
    this.parentCompanyRevisioneKey = parentCompanyRevisioneKey;
    return this;
  }

  public Long getParentCompanyRevisioneKey() {
    return parentCompanyRevisioneKey;
  }

  public void setParentCompanyRevisioneKey(Long parentCompanyRevisioneKey) {
    this.parentCompanyRevisioneKey = parentCompanyRevisioneKey;
  }

  public AnagraficaAppUtenteApiModel partitaIva(String partitaIva) {
    this.partitaIva = partitaIva;
    return this;
  }

  public String getPartitaIva() {
    return partitaIva;
  }

  public void setPartitaIva(String partitaIva) {
    this.partitaIva = partitaIva;
  }

  /**
   * Stored and returned as plain text; toString prints this field like every other one.
   */
  public AnagraficaAppUtenteApiModel password(String password) {
    this.password = password;
    return this;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public AnagraficaAppUtenteApiModel promozioniAccettate(Integer promozioniAccettate) {
    this.promozioniAccettate = promozioniAccettate;
    return this;
  }

  public Integer getPromozioniAccettate() {
    return promozioniAccettate;
  }

  public void setPromozioniAccettate(Integer promozioniAccettate) {
    this.promozioniAccettate = promozioniAccettate;
  }

  public AnagraficaAppUtenteApiModel promozioniAttive(Boolean promozioniAttive) {
    this.promozioniAttive = promozioniAttive;
    return this;
  }

  public Boolean getPromozioniAttive() {
    return promozioniAttive;
  }

  public void setPromozioniAttive(Boolean promozioniAttive) {
    this.promozioniAttive = promozioniAttive;
  }

  public AnagraficaAppUtenteApiModel promozioniTerziAccettate(Integer promozioniTerziAccettate) {
    this.promozioniTerziAccettate = promozioniTerziAccettate;
    return this;
  }

  public Integer getPromozioniTerziAccettate() {
    return promozioniTerziAccettate;
  }

  public void setPromozioniTerziAccettate(Integer promozioniTerziAccettate) {
    this.promozioniTerziAccettate = promozioniTerziAccettate;
  }

  public AnagraficaAppUtenteApiModel provincia(String provincia) {
    this.provincia = provincia;
    return this;
  }

  public String getProvincia() {
    return provincia;
  }

  public void setProvincia(String provincia) {
    this.provincia = provincia;
  }

  public AnagraficaAppUtenteApiModel regione(String regione) {
    this.regione = regione;
    return this;
  }

  public String getRegione() {
    return regione;
  }

  public void setRegione(String regione) {
    this.regione = regione;
  }

  /**
   * Replaces the whole list at once; to grow an existing list one element at a time use
   * addScadenzeAnagraficaItem instead.
   */
  public AnagraficaAppUtenteApiModel scadenzeAnagrafica(List<ScadenzaAppApiModel> scadenzeAnagrafica) {
    this.scadenzeAnagrafica = scadenzeAnagrafica;
    return this;
  }

  /**
   * On a fresh instance the first call creates an empty ArrayList, then appends; calling it twice
   * with the same element stores it twice.
   */
  public AnagraficaAppUtenteApiModel addScadenzeAnagraficaItem(ScadenzaAppApiModel scadenzeAnagraficaItem) {
    if (this.scadenzeAnagrafica == null) {
      this.scadenzeAnagrafica = new ArrayList<ScadenzaAppApiModel>();
    }
    this.scadenzeAnagrafica.add(scadenzeAnagraficaItem);
    return this;
  }

  public List<ScadenzaAppApiModel> getScadenzeAnagrafica() {
    return scadenzeAnagrafica;
  }

  public void setScadenzeAnagrafica(List<ScadenzaAppApiModel> scadenzeAnagrafica) {
    this.scadenzeAnagrafica = scadenzeAnagrafica;
  }

  public AnagraficaAppUtenteApiModel serviziSoccorsoStradale(List<Integer> serviziSoccorsoStradale) {
    this.serviziSoccorsoStradale = serviziSoccorsoStradale;
    return this;
  }

  /**
   * Same lazy-creation pattern as the other add methods: null list becomes a new ArrayList, then
   * the element is appended at the end.
   */
  public AnagraficaAppUtenteApiModel addServiziSoccorsoStradaleItem(Integer serviziSoccorsoStradaleItem) {
    if (this.serviziSoccorsoStradale == null) {
      this.serviziSoccorsoStradale = new ArrayList<Integer>();
    }
    this.serviziSoccorsoStradale.add(serviziSoccorsoStradaleItem);
    return this;
  }

  public List<Integer> getServiziSoccorsoStradale() {
    return serviziSoccorsoStradale;
  }

  public void setServiziSoccorsoStradale(List<Integer> serviziSoccorsoStradale) {
    this.serviziSoccorsoStradale = serviziSoccorsoStradale;
  }

  public AnagraficaAppUtenteApiModel societa(String societa) {
    this.societa = societa;
    return this;
  }

  public String getSocieta() {
    return societa;
  }

  public void setSocieta(String societa) {
    this.societa = societa;
  }

  public AnagraficaAppUtenteApiModel telCell(String telCell) {
    this.telCell = telCell;
    return this;
  }

  public String getTelCell() {
    return telCell;
  }

  public void setTelCell(String telCell) {
    this.telCell = telCell;
  }

  public AnagraficaAppUtenteApiModel telFisso(String telFisso) {
    this.telFisso = telFisso;
    return this;
  }

  public String getTelFisso() {
    return telFisso;
  }

  public void setTelFisso(String telFisso) {
    this.telFisso = telFisso;
  }

  public AnagraficaAppUtenteApiModel timeElapsed(Long timeElapsed) {
    this.timeElapsed = timeElapsed;
    return this;
  }

  public Long getTimeElapsed() {
    return timeElapsed;
  }

  public void setTimeElapsed(Long timeElapsed) {
    this.timeElapsed = timeElapsed;
  }

  /**
   * Stores the boxed Long as given, with no conversion or range check.
   */
  public AnagraficaAppUtenteApiModel ts(Long ts) {
    this.ts = ts;
    return this;
  }

  public Long getTs() {
    return ts;
  }

  public void setTs(Long ts) {
    this.ts = ts;
  }

  public AnagraficaAppUtenteApiModel username(String username) {
    this.username = username;
    return this;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  /**
   * Assigning null here clears the list; a later addVeicoliItem call then starts a new empty
   * ArrayList.
   */
  public AnagraficaAppUtenteApiModel veicoli(List<VeicoloForExport> veicoli) {
    this.veicoli = veicoli;
    return this;
  }

  /**
   * Appends one vehicle, creating the list first if the field is null, and returns this so several
   * adds can be chained.
   */
  public AnagraficaAppUtenteApiModel addVeicoliItem(VeicoloForExport veicoliItem) {
    if (this.veicoli == null) {
      this.veicoli = new ArrayList<VeicoloForExport>();
    }
    this.veicoli.add(veicoliItem);
    return this;
  }

  public List<VeicoloForExport> getVeicoli() {
    return veicoli;
  }

  public void setVeicoli(List<VeicoloForExport> veicoli) {
    this.veicoli = veicoli;
  }


  /**
   * Two instances are equal only when every data field is equal; Objects.equals treats two nulls
   * as equal and a null and a non-null value as unequal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The exact-class test, rather than instanceof, means an instance of any subclass is never
    // equal to an instance of this class, which keeps equals symmetric.
    if (o == null || AnagraficaAppUtenteApiModel.class != o.getClass()) {
      return false;
    }
    AnagraficaAppUtenteApiModel anagraficaAppUtenteApiModel = (AnagraficaAppUtenteApiModel) o;
    // The conditions are joined with &&, so comparison stops at the first field that differs; a
    // field added to the class must be added here and in hashCode, or equal objects could end up
    // with different hashes.
    return Objects.equals(this.abilitazioneA, anagraficaAppUtenteApiModel.abilitazioneA) &&
        Objects.equals(this.aging, anagraficaAppUtenteApiModel.aging) &&
        Objects.equals(this.cap, anagraficaAppUtenteApiModel.cap) &&
        Objects.equals(this.categoriaPatente, anagraficaAppUtenteApiModel.categoriaPatente) &&
        Objects.equals(this.codiceFiscale, anagraficaAppUtenteApiModel.codiceFiscale) &&
        Objects.equals(this.cognome, anagraficaAppUtenteApiModel.cognome) &&
        Objects.equals(this.comune, anagraficaAppUtenteApiModel.comune) &&
        Objects.equals(this.confermePrivacy, anagraficaAppUtenteApiModel.confermePrivacy) &&
        Objects.equals(this.contGom, anagraficaAppUtenteApiModel.contGom) &&
        Objects.equals(this.contNotifiche, anagraficaAppUtenteApiModel.contNotifiche) &&
        Objects.equals(this.contOff, anagraficaAppUtenteApiModel.contOff) &&
        Objects.equals(this.contPromo, anagraficaAppUtenteApiModel.contPromo) &&
        Objects.equals(this.contRev, anagraficaAppUtenteApiModel.contRev) &&
        Objects.equals(this.dataNascita, anagraficaAppUtenteApiModel.dataNascita) &&
        Objects.equals(this.dataRilascioPatente, anagraficaAppUtenteApiModel.dataRilascioPatente) &&
        Objects.equals(this.dataScadenzaPatente, anagraficaAppUtenteApiModel.dataScadenzaPatente) &&
        Objects.equals(this.deviceType, anagraficaAppUtenteApiModel.deviceType) &&
        Objects.equals(this.idDevice, anagraficaAppUtenteApiModel.idDevice) &&
        Objects.equals(this.idFirebase, anagraficaAppUtenteApiModel.idFirebase) &&
        Objects.equals(this.indirizzo, anagraficaAppUtenteApiModel.indirizzo) &&
        Objects.equals(this.listaConsorziati, anagraficaAppUtenteApiModel.listaConsorziati) &&
        Objects.equals(this.listaParentCompany, anagraficaAppUtenteApiModel.listaParentCompany) &&
        Objects.equals(this.listaParentCompanyAssociate, anagraficaAppUtenteApiModel.listaParentCompanyAssociate) &&
        Objects.equals(this.millis, anagraficaAppUtenteApiModel.millis) &&
        Objects.equals(this.network, anagraficaAppUtenteApiModel.network) &&
        Objects.equals(this.nome, anagraficaAppUtenteApiModel.nome) &&
        Objects.equals(this.numeroPatente, anagraficaAppUtenteApiModel.numeroPatente) &&
        Objects.equals(this.obbligoCambioPwd, anagraficaAppUtenteApiModel.obbligoCambioPwd) &&
        Objects.equals(this.parentCompanyOfficinaKey, anagraficaAppUtenteApiModel.parentCompanyOfficinaKey) &&
        Objects.equals(this.parentCompanyPneumaticiKey, anagraficaAppUtenteApiModel.parentCompanyPneumaticiKey) &&
        Objects.equals(this.parentCompanyRevisioneKey, anagraficaAppUtenteApiModel.parentCompanyRevisioneKey) &&
        Objects.equals(this.partitaIva, anagraficaAppUtenteApiModel.partitaIva) &&
        Objects.equals(this.password, anagraficaAppUtenteApiModel.password) &&
        Objects.equals(this.promozioniAccettate, anagraficaAppUtenteApiModel.promozioniAccettate) &&
        Objects.equals(this.promozioniAttive, anagraficaAppUtenteApiModel.promozioniAttive) &&
        Objects.equals(this.promozioniTerziAccettate, anagraficaAppUtenteApiModel.promozioniTerziAccettate) &&
        Objects.equals(this.provincia, anagraficaAppUtenteApiModel.provincia) &&
        Objects.equals(this.regione, anagraficaAppUtenteApiModel.regione) &&
        Objects.equals(this.scadenzeAnagrafica, anagraficaAppUtenteApiModel.scadenzeAnagrafica) &&
        Objects.equals(this.serviziSoccorsoStradale, anagraficaAppUtenteApiModel.serviziSoccorsoStradale) &&
        Objects.equals(this.societa, anagraficaAppUtenteApiModel.societa) &&
        Objects.equals(this.telCell, anagraficaAppUtenteApiModel.telCell) &&
        Objects.equals(this.telFisso, anagraficaAppUtenteApiModel.telFisso) &&
        Objects.equals(this.timeElapsed, anagraficaAppUtenteApiModel.timeElapsed) &&
        Objects.equals(this.ts, anagraficaAppUtenteApiModel.ts) &&
        Objects.equals(this.username, anagraficaAppUtenteApiModel.username) &&
        Objects.equals(this.veicoli, anagraficaAppUtenteApiModel.veicoli);
  }

  /**
   * Hashes the same fields that equals compares, which keeps the rule that equal objects have
   * equal hash codes. Because the fields are mutable, changing one after the object is placed in a
   * HashSet or used as a HashMap key makes it unfindable there.
   */
  @Override
  public int hashCode() {
    // Objects.hash puts the values into an array and combines their hashes in order, with null
    // counting as 0, so moving a field in this argument list changes the resulting hash values.
    return Objects.hash(abilitazioneA, aging, cap, categoriaPatente, codiceFiscale, cognome, comune, confermePrivacy, contGom, contNotifiche, contOff, contPromo, contRev, dataNascita, dataRilascioPatente, dataScadenzaPatente, deviceType, idDevice, idFirebase, indirizzo, listaConsorziati, listaParentCompany, listaParentCompanyAssociate, millis, network, nome, numeroPatente, obbligoCambioPwd, parentCompanyOfficinaKey, parentCompanyPneumaticiKey, parentCompanyRevisioneKey, partitaIva, password, promozioniAccettate, promozioniAttive, promozioniTerziAccettate, provincia, regione, scadenzeAnagrafica, serviziSoccorsoStradale, societa, telCell, telFisso, timeElapsed, ts, username, veicoli);
  }


  /**
   * Builds a multi-line text dump: a header line, then one line per data field in the form four
   * spaces, name, colon and value, then a closing brace.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // The header uses the class name as fixed text, so a subclass instance prints this same
    // header.
    sb.append("class AnagraficaAppUtenteApiModel {\n");
    
    // Each value goes through toIndentedString so a multi-line nested value stays indented under
    // its field name instead of starting at column zero.
    sb.append("    abilitazioneA: ").append(toIndentedString(abilitazioneA)).append("\n");
    sb.append("    aging: ").append(toIndentedString(aging)).append("\n");
    sb.append("    cap: ").append(toIndentedString(cap)).append("\n");
    sb.append("    categoriaPatente: ").append(toIndentedString(categoriaPatente)).append("\n");
    sb.append("    codiceFiscale: ").append(toIndentedString(codiceFiscale)).append("\n");
    sb.append("    cognome: ").append(toIndentedString(cognome)).append("\n");
    sb.append("    comune: ").append(toIndentedString(comune)).append("\n");
    sb.append("    confermePrivacy: ").append(toIndentedString(confermePrivacy)).append("\n");
    sb.append("    contGom: ").append(toIndentedString(contGom)).append("\n");
    sb.append("    contNotifiche: ").append(toIndentedString(contNotifiche)).append("\n");
    sb.append("    contOff: ").append(toIndentedString(contOff)).append("\n");
    sb.append("    contPromo: ").append(toIndentedString(contPromo)).append("\n");
    sb.append("    contRev: ").append(toIndentedString(contRev)).append("\n");
    sb.append("    dataNascita: ").append(toIndentedString(dataNascita)).append("\n");
    sb.append("    dataRilascioPatente: ").append(toIndentedString(dataRilascioPatente)).append("\n");
    sb.append("    dataScadenzaPatente: ").append(toIndentedString(dataScadenzaPatente)).append("\n");
    sb.append("    deviceType: ").append(toIndentedString(deviceType)).append("\n");
    sb.append("    idDevice: ").append(toIndentedString(idDevice)).append("\n");
    sb.append("    idFirebase: ").append(toIndentedString(idFirebase)).append("\n");
    sb.append("    indirizzo: ").append(toIndentedString(indirizzo)).append("\n");
    sb.append("    listaConsorziati: ").append(toIndentedString(listaConsorziati)).append("\n");
    sb.append("    listaParentCompany: ").append(toIndentedString(listaParentCompany)).append("\n");
    sb.append("    listaParentCompanyAssociate: ").append(toIndentedString(listaParentCompanyAssociate)).append("\n");
    sb.append("    millis: ").append(toIndentedString(millis)).append("\n");
    sb.append("    network: ").append(toIndentedString(network)).append("\n");
    sb.append("    nome: ").append(toIndentedString(nome)).append("\n");
    sb.append("    numeroPatente: ").append(toIndentedString(numeroPatente)).append("\n");
    sb.append("    obbligoCambioPwd: ").append(toIndentedString(obbligoCambioPwd)).append("\n");
    sb.append("    parentCompanyOfficinaKey: ").append(toIndentedString(parentCompanyOfficinaKey)).append("\n");
    sb.append("    parentCompanyPneumaticiKey: ").append(toIndentedString(parentCompanyPneumaticiKey)).append("\n");
    sb.append("    parentCompanyRevisioneKey: ").append(toIndentedString(parentCompanyRevisioneKey)).append("\n");
    sb.append("    partitaIva: ").append(toIndentedString(partitaIva)).append("\n");
    sb.append("    password: ").append(toIndentedString(password)).append("\n");
    sb.append("    promozioniAccettate: ").append(toIndentedString(promozioniAccettate)).append("\n");
    sb.append("    promozioniAttive: ").append(toIndentedString(promozioniAttive)).append("\n");
    sb.append("    promozioniTerziAccettate: ").append(toIndentedString(promozioniTerziAccettate)).append("\n");
    sb.append("    provincia: ").append(toIndentedString(provincia)).append("\n");
    sb.append("    regione: ").append(toIndentedString(regione)).append("\n");
    // For a list, the value printed is the list's own toString, which lists each element's
    // toString inside brackets; toIndentedString then indents any line breaks those elements
    // contain.
    sb.append("    scadenzeAnagrafica: ").append(toIndentedString(scadenzeAnagrafica)).append("\n");
    sb.append("    serviziSoccorsoStradale: ").append(toIndentedString(serviziSoccorsoStradale)).append("\n");
    sb.append("    societa: ").append(toIndentedString(societa)).append("\n");
    sb.append("    telCell: ").append(toIndentedString(telCell)).append("\n");
    sb.append("    telFisso: ").append(toIndentedString(telFisso)).append("\n");
    sb.append("    timeElapsed: ").append(toIndentedString(timeElapsed)).append("\n");
    sb.append("    ts: ").append(toIndentedString(ts)).append("\n");
    sb.append("    username: ").append(toIndentedString(username)).append("\n");
    sb.append("    veicoli: ").append(toIndentedString(veicoli)).append("\n");
    // The closing brace is not followed by a newline, so an enclosing toString can append its own
    // line ending.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the text "null" instead of throwing, so toString works on a fresh
    // instance whose fields are all null.
    if (o == null) {
      return "null";
    }
    // Puts four spaces after every line break, so the first line keeps the position already set by
    // the caller and later lines line up under it; for example "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }
}

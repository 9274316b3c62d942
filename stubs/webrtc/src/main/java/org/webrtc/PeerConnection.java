// Stands in for libwebrtc's org.webrtc.PeerConnection (Plan B): offers/answers are SDP built from the local streams and the remote description, descriptions and candidates are checked against the signalling state, and ICE connects once both descriptions and a remote candidate are in; no network or media. Observers are called on the calling thread.
package org.webrtc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class PeerConnection {
  public enum IceGatheringState { NEW, GATHERING, COMPLETE }

  public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

  public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

  public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

  public enum IceTransportsType { NONE, RELAY, NOHOST, ALL }

  public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

  public interface Observer {
    void onSignalingChange(SignalingState newState);

    void onIceConnectionChange(IceConnectionState newState);

    default void onStandardizedIceConnectionChange(IceConnectionState newState) {}

    default void onConnectionChange(PeerConnectionState newState) {}

    void onIceConnectionReceivingChange(boolean receiving);

    default void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {}

    void onIceGatheringChange(IceGatheringState newState);

    void onIceCandidate(IceCandidate candidate);

    void onIceCandidatesRemoved(IceCandidate[] candidates);

    void onAddStream(MediaStream stream);

    void onRemoveStream(MediaStream stream);

    void onDataChannel(DataChannel dataChannel);

    void onRenegotiationNeeded();

    default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {}

    default void onRemoveTrack(RtpReceiver receiver) {}

    default void onTrack(RtpTransceiver transceiver) {}
  }

  public static class IceServer {
    public final List<String> urls;
    public final String username;
    public final String password;

    private IceServer(List<String> urls, String username, String password) {
      this.urls = urls; this.username = username; this.password = password;
    }

    public static Builder builder(String uri) { return new Builder(Collections.singletonList(uri)); }

    public static Builder builder(List<String> urls) { return new Builder(urls); }

    @Override public String toString() { return urls + " [" + username + ":" + password + "]"; }

    public static class Builder {
      private final List<String> urls;
      private String username = "", password = "";

      Builder(List<String> urls) {
        if (urls == null || urls.isEmpty()) throw new IllegalArgumentException("urls == null || urls.isEmpty(): " + urls);
        this.urls = urls;
      }

      public Builder setUsername(String username) { this.username = username; return this; }

      public Builder setPassword(String password) { this.password = password; return this; }

      public IceServer createIceServer() { return new IceServer(urls, username, password); }
    }
  }

  public static class RTCConfiguration {
    public IceTransportsType iceTransportsType = IceTransportsType.ALL;
    public List<IceServer> iceServers;
    public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;

    public RTCConfiguration(List<IceServer> iceServers) { this.iceServers = iceServers; }
  }

  /** One m= section of a description. */
  private static final class Section {
    String kind, mid, direction = "sendrecv", streamId, trackId;
    int port = 9;

    boolean sends() { return direction.equals("sendrecv") || direction.equals("sendonly"); }

    boolean receives() { return direction.equals("sendrecv") || direction.equals("recvonly"); }
  }

  private static final Random random = new Random();

  private final PeerConnectionFactory factory;
  private final RTCConfiguration config;
  private final Observer observer;
  private final List<MediaStream> localStreams = new ArrayList<>();
  private final Map<String, MediaStream> remoteStreams = new LinkedHashMap<>();
  private final List<IceCandidate> localCandidates = new ArrayList<>(), remoteCandidates = new ArrayList<>();
  private final String ufrag = token(4), pwd = token(24), fingerprint = fingerprint();
  private final long sessionId = Math.abs(random.nextLong());
  private int sessionVersion = 1;
  private SessionDescription localDescription, remoteDescription;
  private List<Section> remoteSections = new ArrayList<>();
  private SignalingState signalingState = SignalingState.STABLE;
  private IceConnectionState iceConnectionState = IceConnectionState.NEW;
  private IceGatheringState iceGatheringState = IceGatheringState.NEW;
  private PeerConnectionState connectionState = PeerConnectionState.NEW;

  PeerConnection(PeerConnectionFactory factory, RTCConfiguration config, Observer observer) {
    this.factory = factory; this.config = config; this.observer = observer;
  }

  public SessionDescription getLocalDescription() { return localDescription; }

  public SessionDescription getRemoteDescription() { return remoteDescription; }

  public SignalingState signalingState() { return signalingState; }

  public IceConnectionState iceConnectionState() { return iceConnectionState; }

  public IceGatheringState iceGatheringState() { return iceGatheringState; }

  public PeerConnectionState connectionState() { return connectionState; }

  public boolean addStream(MediaStream stream) {
    if (signalingState == SignalingState.CLOSED || stream == null || localStreams.contains(stream)) return false;
    localStreams.add(stream);
    observer.onRenegotiationNeeded();
    return true;
  }

  public void removeStream(MediaStream stream) {
    if (localStreams.remove(stream) && signalingState != SignalingState.CLOSED) observer.onRenegotiationNeeded();
  }

  public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
    if (signalingState == SignalingState.CLOSED) { sdpObserver.onCreateFailure("CreateOffer called when PeerConnection is closed."); return; }
    List<Section> sections = new ArrayList<>();
    for (String kind : new String[] {"audio", "video"}) {
      String wanted = constraints == null ? null : constraints.get("OfferToReceive" + Character.toUpperCase(kind.charAt(0)) + kind.substring(1));
      boolean send = localTrack(kind) != null, recv = wanted == null ? send : "true".equals(wanted);
      if (!send && !recv) continue;
      Section s = new Section();
      s.kind = kind; s.mid = kind; s.direction = direction(send, recv);
      sections.add(s);
    }
    sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, write(sections, "actpass")));
  }

  public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
    if (signalingState == SignalingState.CLOSED) { sdpObserver.onCreateFailure("CreateAnswer called when PeerConnection is closed."); return; }
    if (signalingState != SignalingState.HAVE_REMOTE_OFFER && signalingState != SignalingState.HAVE_LOCAL_PRANSWER) {
      sdpObserver.onCreateFailure("PeerConnection cannot create an answer in a state other than have-remote-offer or have-local-pranswer.");
      return;
    }
    List<Section> sections = new ArrayList<>();
    for (Section offered : remoteSections) {
      String wanted = constraints == null ? null : constraints.get("OfferToReceive" + Character.toUpperCase(offered.kind.charAt(0)) + offered.kind.substring(1));
      Section s = new Section();
      s.kind = offered.kind; s.mid = offered.mid;
      boolean send = offered.port != 0 && offered.receives() && localTrack(offered.kind) != null;
      boolean recv = offered.port != 0 && offered.sends() && !"false".equals(wanted);
      s.direction = direction(send, recv);
      if (offered.port == 0) s.port = 0;
      sections.add(s);
    }
    sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, write(sections, "active")));
  }

  public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
    if (sdp == null) { sdpObserver.onSetFailure("SessionDescription is NULL."); return; }
    String error = check("local", sdp);
    if (error != null) { sdpObserver.onSetFailure(error); return; }
    localDescription = sdp;
    changeSignalingState(next(sdp.type, true));
    sdpObserver.onSetSuccess();
    gatherCandidates(parse(sdp.description));
    maybeConnect();
  }

  public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
    if (sdp == null) { sdpObserver.onSetFailure("SessionDescription is NULL."); return; }
    String error = check("remote", sdp);
    if (error != null) { sdpObserver.onSetFailure(error); return; }
    remoteDescription = sdp;
    remoteSections = parse(sdp.description);
    for (String line : sdp.description.split("\r?\n")) {
      // Each candidate line in the description is filed under the first section's mid with index
      // 0, whatever section it sits in; libwebrtc keeps it with its own media section.
      if (line.startsWith("a=candidate:")) remoteCandidates.add(new IceCandidate(remoteSections.isEmpty() ? "" : remoteSections.get(0).mid, 0, line.substring(2)));
    }
    changeSignalingState(next(sdp.type, false));
    updateRemoteStreams();
    sdpObserver.onSetSuccess();
    maybeConnect();
  }

  public boolean addIceCandidate(IceCandidate candidate) {
    if (signalingState == SignalingState.CLOSED || remoteDescription == null || candidate == null || candidate.sdp == null) return false;
    String line = candidate.sdp.startsWith("a=") ? candidate.sdp.substring(2) : candidate.sdp;
    if (!line.startsWith("candidate:") || line.trim().split("\\s+").length < 8) return false;
    boolean known = candidate.sdpMLineIndex >= 0 && candidate.sdpMLineIndex < remoteSections.size();
    for (Section s : remoteSections) known |= s.mid.equals(candidate.sdpMid);
    if (!known) return false;
    remoteCandidates.add(candidate);
    maybeConnect();
    return true;
  }

  public boolean removeIceCandidates(IceCandidate[] candidates) {
    return remoteCandidates.removeAll(Arrays.asList(candidates));
  }

  public void close() {
    if (signalingState == SignalingState.CLOSED) return;
    changeSignalingState(SignalingState.CLOSED);
    changeIceConnectionState(IceConnectionState.CLOSED);
    connectionState = PeerConnectionState.CLOSED;
    observer.onConnectionChange(connectionState);
  }

  public void dispose() {
    close();
    // Local streams are only forgotten, not disposed, so their tracks stay usable; libwebrtc's
    // dispose also disposes each local stream.
    localStreams.clear();
    for (MediaStream s : remoteStreams.values()) s.dispose();
    remoteStreams.clear();
  }

  // --- descriptions

  private String check(String side, SessionDescription sdp) {
    String what = "Failed to set " + side + " " + sdp.type.canonicalForm() + " sdp: ";
    if (signalingState == SignalingState.CLOSED) return what + "Called in wrong state: closed";
    // Only the v=0 start, the letter=value line shape and the m= field count are checked;
    // libwebrtc parses every line and rejects far more.
    if (sdp.description == null || !sdp.description.startsWith("v=0")) return "Failed to parse SessionDescription. Expect line: v=";
    for (String line : sdp.description.split("\r?\n")) {
      if (!line.isEmpty() && !line.matches("[a-z]=.*")) return "Failed to parse SessionDescription. " + line + " Invalid SDP line.";
      if (line.startsWith("m=") && line.split(" ").length < 4) return "Failed to parse SessionDescription. " + line + " Expects at least 4 fields.";
    }
    if (next(sdp.type, side.equals("local")) == null) return what + "Called in wrong state: " + stateName(signalingState);
    return null;
  }

  /** The signalling state after setting a description of this type, or null when it cannot be set now. */
  private SignalingState next(SessionDescription.Type type, boolean local) {
    SignalingState s = signalingState;
    switch (type) {
      case OFFER:
        if (s == SignalingState.STABLE || s == (local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER))
          return local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER;
        return null;
      case PRANSWER:
      case ANSWER:
        boolean answerable = local ? s == SignalingState.HAVE_REMOTE_OFFER || s == SignalingState.HAVE_LOCAL_PRANSWER
            : s == SignalingState.HAVE_LOCAL_OFFER || s == SignalingState.HAVE_REMOTE_PRANSWER;
        if (!answerable) return null;
        if (type == SessionDescription.Type.ANSWER) return SignalingState.STABLE;
        return local ? SignalingState.HAVE_LOCAL_PRANSWER : SignalingState.HAVE_REMOTE_PRANSWER;
      default:
        return s == SignalingState.STABLE ? null : SignalingState.STABLE;
    }
  }

  private static String stateName(SignalingState s) { return s.name().toLowerCase(Locale.US).replace('_', '-'); }

  private static List<Section> parse(String sdp) {
    List<Section> sections = new ArrayList<>();
    Section current = null;
    for (String line : sdp.split("\r?\n")) {
      if (line.startsWith("m=")) {
        String[] f = line.substring(2).split(" ");
        current = new Section();
        current.kind = f[0];
        current.port = Integer.parseInt(f[1].split("/")[0]);
        current.mid = String.valueOf(sections.size());
        sections.add(current);
      } else if (current == null) {
        continue;
      } else if (line.startsWith("a=mid:")) {
        current.mid = line.substring(6).trim();
      } else if (line.matches("a=(sendrecv|sendonly|recvonly|inactive)")) {
        current.direction = line.substring(2);
      } else if (line.startsWith("a=msid:") || line.matches("a=ssrc:\\d+ msid:.*")) {
        String[] ids = line.substring(line.indexOf("msid:") + 5).trim().split(" ");
        current.streamId = ids[0];
        current.trackId = ids.length > 1 ? ids[1] : ids[0] + current.kind;
      }
    }
    return sections;
  }

  private String write(List<Section> sections, String setup) {
    StringBuilder b = new StringBuilder();
    b.append("v=0\r\n").append("o=- ").append(sessionId).append(' ').append(sessionVersion++).append(" IN IP4 127.0.0.1\r\n")
        .append("s=-\r\n").append("t=0 0\r\n");
    if (!sections.isEmpty()) {
      b.append("a=group:BUNDLE");
      for (Section s : sections) b.append(' ').append(s.mid);
      b.append("\r\n");
    }
    b.append("a=msid-semantic: WMS");
    for (MediaStream m : localStreams) b.append(' ').append(m.getId());
    b.append("\r\n");
    for (Section s : sections) {
      boolean audio = s.kind.equals("audio");
      String payloads = audio ? "111 103 0 8" : videoPayloads();
      b.append("m=").append(s.kind).append(' ').append(s.port).append(" UDP/TLS/RTP/SAVPF ").append(payloads).append("\r\n")
          .append("c=IN IP4 0.0.0.0\r\n").append("a=rtcp:9 IN IP4 0.0.0.0\r\n")
          .append("a=ice-ufrag:").append(ufrag).append("\r\n").append("a=ice-pwd:").append(pwd).append("\r\n")
          .append("a=ice-options:trickle\r\n").append("a=fingerprint:sha-256 ").append(fingerprint).append("\r\n")
          .append("a=setup:").append(setup).append("\r\n").append("a=mid:").append(s.mid).append("\r\n")
          .append('a').append('=').append(s.direction).append("\r\n").append("a=rtcp-mux\r\n");
      if (audio) {
        b.append("a=rtpmap:111 opus/48000/2\r\na=fmtp:111 minptime=10;useinbandfec=1\r\na=rtpmap:103 ISAC/16000\r\n")
            .append("a=rtpmap:0 PCMU/8000\r\na=rtpmap:8 PCMA/8000\r\n");
      } else {
        for (String codec : factory.videoCodecs) b.append("a=rtpmap:").append(videoPayload(codec)).append(' ').append(codec).append("/90000\r\n");
      }
      if (s.sends()) {
        // Only the first track of this kind, from the first local stream holding one, gets SSRC
        // lines, and the SSRC comes from the mid and session id; libwebrtc's Plan B lists every
        // local track with a random SSRC.
        String stream = null;
        MediaStreamTrack track = null;
        for (MediaStream m : localStreams) {
          List<? extends MediaStreamTrack> tracks = audio ? m.audioTracks : m.videoTracks;
          if (track == null && !tracks.isEmpty()) { track = tracks.get(0); stream = m.getId(); }
        }
        if (track != null) {
          long ssrc = (s.mid.hashCode() & 0x7fffffffL) ^ (sessionId & 0x7fffffffL);
          b.append("a=ssrc:").append(ssrc).append(" cname:").append(ufrag).append(ufrag).append("\r\n")
              .append("a=ssrc:").append(ssrc).append(" msid:").append(stream).append(' ').append(track.id()).append("\r\n");
        }
      }
    }
    return b.toString();
  }

  private String videoPayloads() {
    StringBuilder b = new StringBuilder();
    for (String codec : factory.videoCodecs) b.append(b.length() == 0 ? "" : " ").append(videoPayload(codec));
    return b.toString();
  }

  private static int videoPayload(String codec) {
    switch (codec) {
      case "VP9": return 98;
      case "H264": return 102;
      default: return 96;
    }
  }

  private static String direction(boolean send, boolean recv) {
    return send ? (recv ? "sendrecv" : "sendonly") : (recv ? "recvonly" : "inactive");
  }

  private MediaStreamTrack localTrack(String kind) {
    for (MediaStream m : localStreams) {
      List<? extends MediaStreamTrack> tracks = kind.equals("audio") ? m.audioTracks : m.videoTracks;
      if (!tracks.isEmpty()) return tracks.get(0);
    }
    return null;
  }

  // --- remote streams and ICE

  private void updateRemoteStreams() {
    Map<String, MediaStream> now = new LinkedHashMap<>();
    List<RtpReceiver> added = new ArrayList<>();
    for (Section s : remoteSections) {
      if (s.port == 0 || !s.sends()) continue;
      String streamId = s.streamId != null ? s.streamId : "default";
      String trackId = s.trackId != null ? s.trackId : streamId + (s.kind.equals("audio") ? "a0" : "v0");
      MediaStream stream = now.get(streamId);
      if (stream == null) {
        stream = remoteStreams.containsKey(streamId) ? remoteStreams.get(streamId) : new MediaStream(streamId);
        now.put(streamId, stream);
      }
      boolean has = false;
      for (MediaStreamTrack t : s.kind.equals("audio") ? stream.audioTracks : stream.videoTracks) has |= t.id().equals(trackId);
      if (has) continue;
      MediaStreamTrack track;
      if (s.kind.equals("audio")) { AudioTrack a = new AudioTrack(trackId); stream.addTrack(a); track = a; }
      else { VideoTrack v = new VideoTrack(trackId); stream.addTrack(v); track = v; }
      added.add(new RtpReceiver(track));
    }
    for (Map.Entry<String, MediaStream> old : remoteStreams.entrySet()) {
      if (!now.containsKey(old.getKey())) observer.onRemoveStream(old.getValue());
    }
    for (Map.Entry<String, MediaStream> e : now.entrySet()) {
      if (!remoteStreams.containsKey(e.getKey())) observer.onAddStream(e.getValue());
    }
    remoteStreams.clear();
    remoteStreams.putAll(now);
    for (RtpReceiver r : added) {
      for (MediaStream m : now.values()) {
        if (m.audioTracks.contains(r.track()) || m.videoTracks.contains(r.track())) observer.onAddTrack(r, new MediaStream[] {m});
      }
    }
  }

  private void gatherCandidates(List<Section> sections) {
    // Gathering runs only once per connection, so later descriptions and ICE restarts bring no new
    // candidates, and ufrag and pwd never change; libwebrtc gathers again on an ICE restart.
    if (iceGatheringState != IceGatheringState.NEW || sections.isEmpty() || config.iceTransportsType == IceTransportsType.NONE) return;
    iceGatheringState = IceGatheringState.GATHERING;
    observer.onIceGatheringChange(iceGatheringState);
    // BUNDLE: one transport, gathered for the first media section.
    String address = "192.168.1." + (2 + random.nextInt(250));
    int port = 40000 + random.nextInt(20000);
    String line;
    if (config.iceTransportsType == IceTransportsType.RELAY) {
      String relay = "0.0.0.0";
      for (IceServer s : config.iceServers) for (String u : s.urls) if (u.startsWith("turn:")) relay = u.substring(5).split("[:?]")[0];
      line = "candidate:" + (1000 + random.nextInt(9000)) + " 1 udp 41885439 " + relay + " " + port + " typ relay raddr " + address + " rport " + port + " generation 0 ufrag " + ufrag + " network-id 1";
    } else {
      line = "candidate:" + (1000 + random.nextInt(9000)) + " 1 udp 2122260223 " + address + " " + port + " typ host generation 0 ufrag " + ufrag + " network-id 1";
    }
    IceCandidate candidate = new IceCandidate(sections.get(0).mid, 0, line);
    localCandidates.add(candidate);
    observer.onIceCandidate(candidate);
    if (config.continualGatheringPolicy == ContinualGatheringPolicy.GATHER_ONCE) {
      iceGatheringState = IceGatheringState.COMPLETE;
      observer.onIceGatheringChange(iceGatheringState);
    }
  }

  private void maybeConnect() {
    // Connects at once with no connectivity check once both descriptions and a candidate on each
    // side are in, so FAILED, DISCONNECTED and COMPLETED never occur, unlike libwebrtc.
    if (iceConnectionState != IceConnectionState.NEW || signalingState != SignalingState.STABLE
        || localDescription == null || remoteDescription == null || remoteCandidates.isEmpty() || localCandidates.isEmpty()) return;
    changeIceConnectionState(IceConnectionState.CHECKING);
    connectionState = PeerConnectionState.CONNECTING;
    observer.onConnectionChange(connectionState);
    observer.onIceConnectionReceivingChange(true);
    changeIceConnectionState(IceConnectionState.CONNECTED);
    observer.onSelectedCandidatePairChanged(new CandidatePairChangeEvent(localCandidates.get(0), remoteCandidates.get(0), "selected"));
    connectionState = PeerConnectionState.CONNECTED;
    observer.onConnectionChange(connectionState);
  }

  private void changeSignalingState(SignalingState state) {
    if (state == signalingState) return;
    signalingState = state;
    observer.onSignalingChange(state);
  }

  private void changeIceConnectionState(IceConnectionState state) {
    iceConnectionState = state;
    observer.onIceConnectionChange(state);
    observer.onStandardizedIceConnectionChange(state);
  }

  private static String token(int length) {
    String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < length; i++) b.append(chars.charAt(random.nextInt(chars.length())));
    return b.toString();
  }

  /**
   * Random bytes, not the SHA-256 of a DTLS certificate as libwebrtc writes, so the fingerprint
   * matches no certificate.
   */
  private static String fingerprint() {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < 32; i++) b.append(i == 0 ? "" : ":").append(String.format(Locale.US, "%02X", random.nextInt(256)));
    return b.toString();
  }
}
